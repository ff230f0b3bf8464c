/*
 * Shows either a web page or inline HTML in a WebView, using the title, URL, base URL, data and
 * download URL passed in the intent. The WebView's load progress turns the refresh layout's
 * spinner on and off. BlockRefreshChecker stops a pull gesture from starting a refresh, so the
 * layout acts only as a loading indicator. A page's fullscreen view is shown in landscape in a
 * separate container. Back moves through the WebView history before it leaves the activity, and
 * loadUrl from IWebView loads into the same WebView.
 */
package com.tornebex.office.ui.browse

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.app.applib.util.openInBrowser
import com.app.applib.base.BaseActivity
import com.app.applib.component.XWebView
import com.lanzhou.government.office.R
import kotlinx.android.synthetic.main.activity_browse.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.lang.ref.WeakReference

class BrowseActivity : BaseActivity(), IWebView {
    /**
     * Intent extra keys that onCreate reads.
     */
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val KEY_BASE_URL = "baseUrl"
        const val KEY_DATA = "data"
        const val DOWNLOAD_URL = "downloadUrl"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.gyf.immersionbar.ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimaryDark)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true)
                .init()
        closeInputNecessary(false)
        setContentView(R.layout.activity_browse)
        val title = intent.getStringExtra(KEY_TITLE)
        val url = intent.getStringExtra(KEY_URL)
        val baseUrl = intent.getStringExtra(KEY_BASE_URL)
        val data = intent.getStringExtra(KEY_DATA)
        val downloadUrl = intent.getStringExtra(DOWNLOAD_URL)
        // A null or blank title extra leaves the bar as it is and lets the page's own title fill
        // it.
        if (null != title && title.isNotBlank()) {
            page_bar.isSelected = true
            page_bar.setTitle(title)
        }
        page_bar.onClick {
            page_bar.isSelected = !page_bar.isSelected
        }
        webView.webChromeClient = object : XWebView.XWebChromeClient(WeakReference(this)) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress 30 with the spinner off turns it on, progress 60 with the spinner on
                // changes nothing, and progress 100 turns it off. Each change is posted, so it
                // runs later on the UI thread through the view's message queue.
                if (!refresh_layout.isRefreshing && newProgress < 100) {
                    refresh_layout.post {
                        refresh_layout.isRefreshing = true
                    }
                } else if (newProgress == 100) {
                    refresh_layout.post {
                        refresh_layout.isRefreshing = false
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, receivedTitle: String?) {
                super.onReceivedTitle(view, receivedTitle)
                // The page title is used only when the title extra is absent. A blank title extra
                // is not shown at all and still stops the page title from replacing it.
                if (null == title && !receivedTitle.isNullOrEmpty()) {
                    page_bar.isSelected = true
                    page_bar.setTitle(receivedTitle)
                }
            }

            // Forces landscape, hides the normal layout and puts the page's fullscreen view in its
            // own container.
            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                this@BrowseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                layout_not_full_container.visibility = View.GONE
                layout_full_container.addView(view)
                layout_full_container.visibility = View.VISIBLE
                super.onShowCustomView(view, callback)
            }

            // Undoes onShowCustomView: forces portrait again, removes the fullscreen view and
            // shows the normal layout.
            override fun onHideCustomView() {
                super.onHideCustomView()
                this@BrowseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                layout_full_container.removeAllViews()
                layout_full_container.visibility = View.GONE
                layout_not_full_container.visibility = View.VISIBLE
            }
        }
        // Page scripts reach the Native object under the name "native".
        webView.addJavascriptInterface(Native(this), "native")
        // A non-blank URL takes precedence over inline data. If neither is given, nothing is
        // loaded.
        if (null != url && url.isNotBlank()) {
            webView.loadUrl(url)
        } else if (null != data && data.isNotBlank()) {
            webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null)
        }

        refresh_layout.setColorSchemeResources(R.color.colorTheme)
        // Because the checker always reports that the child can scroll up, pulling never starts a
        // refresh.
        refresh_layout.setOnChildScrollUpCallback(BlockRefreshChecker)
        refresh_layout.setOnRefreshListener {
            webView.reload()
        }
        // The button is shown only when the download URL is not blank, so a click happens only
        // when that URL is non-null and the !! below holds.
        iv_download.visibility = if (null != downloadUrl && downloadUrl.isNotBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        iv_download.setOnClickListener {
            this.openInBrowser(downloadUrl!!)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The window flags follow the orientation. Landscape adds fullscreen, and portrait clears
        // it and forces the status bar back.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
