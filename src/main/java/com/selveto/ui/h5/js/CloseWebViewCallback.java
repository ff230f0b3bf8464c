/*
 * Host callback for closing a web view and receiving JavaScript data.
 */
package com.selveto.ui.h5.js;

public interface CloseWebViewCallback {
	void closeWebView();

	/**
	 * 接受javascript传递过来的参数data
	 */
	void fromJsData(String data);
}
