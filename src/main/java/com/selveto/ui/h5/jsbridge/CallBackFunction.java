/*
 * Receives a response string, either coming from the page or going to it.
 */
package com.selveto.ui.h5.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
