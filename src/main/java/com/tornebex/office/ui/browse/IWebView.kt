package com.tornebex.office.ui.browse

/**
 * 承载 H5 页面, JS 桥通过它回调页面
 */
interface IWebView {
    /**
     * Opens the given address in the hosted H5 page.
     */
    fun loadUrl(url: String)
}
