/*
 * A WebView that turns on JavaScript, DOM and database storage and geolocation when it is created.
 * When hosted by a FragmentActivity, it installs a client that hands non-http links to other apps,
 * plus a chrome client that serves file uploads and location prompts. Both clients reach the
 * activity through a WeakReference, and they answer with null or a denial once it is gone. An
 * upload starts an image picker tied to a newly created media file. The result is the picked Uri
 * or, when no result intent returns, a FileProvider Uri for that file. Downloads open in the
 * browser.
 */
package com.app.applib.component

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.format.switchmap.createMediaFile
import com.app.applib.util.getImagePickerIntent
import com.app.applib.util.isSchemeValid
import com.app.applib.util.openInBrowser
import app.ui.result.startActivityForResult
import java.lang.ref.WeakReference

@SuppressLint("SetJavaScriptEnabled")
open class XWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Holding the activity weakly stops the client from keeping it reachable after it is
     * destroyed.
     */
    open class XWebViewClient(private val activityRef: WeakReference<FragmentActivity>) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return when {
                // non-http links are handed to an app that can open them
                url?.contains("http")?.not() == true && activityRef.get()?.isSchemeValid(url) == true -> {
                    activityRef.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                }
                else -> super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    open class XWebChromeClient(private val activityRef: WeakReference<FragmentActivity>) : WebChromeClient() {
        private fun startImageChooser(
            callback: ValueCallback<Uri?>?,
            acceptType: String,
            capture: String
        ) {
            // The file goes into the picker intent, and its FileProvider Uri is reported when the
            // result carries no intent.
            val file = createMediaFile()
            // If the activity is already gone, the callback gets null at once so the page's
            // request still completes.
            activityRef.get()?.let { activity ->
                activity.startActivityForResult(activity.getImagePickerIntent(file)) { resultCode, intent ->
                    if (resultCode != Activity.RESULT_OK) {
                        callback?.onReceiveValue(null)
                        return@startActivityForResult
                    }
                    if (intent == null) {
                        // The FileProvider authority used here is the app's package name.
                        val captureUri = FileProvider.getUriForFile(activity, activity.packageName, file)
                        callback?.onReceiveValue(captureUri)
                    } else {
                        val uri = intent.data
                        callback?.onReceiveValue(uri)

                    }
                }

            } ?: callback?.onReceiveValue(null)
        }

        /**
         * The hidden single-Uri chooser entry that older WebView versions call.
         */
        override fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String, capture: String) {
            startImageChooser(uploadMsg, acceptType, capture)
        }

        /**
         * The third argument, retain, is always false, so the answer is not remembered and the
         * origin is asked again next time.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            val activity = activityRef.get()
            // A dialog cannot be shown for a finishing or collected activity, so the request is
            // denied.
            if (activity == null || activity.isFinishing) {
                callback?.invoke(origin, false, false)
                return
            }
            // OK allows the request, while Cancel or dismissing the dialog denies it, so every
            // path answers the callback.
            AlertDialog.Builder(activity)
                .setMessage("$origin wants to use your location")
                .setPositiveButton(android.R.string.ok) { _, _ -> callback?.invoke(origin, true, false) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.invoke(origin, false, false) }
                .setOnCancelListener { callback?.invoke(origin, false, false) }
                .show()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri?>?>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells the WebView that this client will call filePathCallback itself.
            startImageChooser(filePathCallback, fileChooserParams)
            return true
        }

        /**
         * This array variant wraps the single Uri in a one-element array and sends null rather
         * than an array containing null.
         */
        private fun startImageChooser(
            callback: ValueCallback<Array<Uri?>?>?,
            fileChooserParams: FileChooserParams?
        ) {
            val file = createMediaFile()
            activityRef.get()?.let { activity ->
                activity.startActivityForResult(activity.getImagePickerIntent(file)) { resultCode, intent ->
                    if (resultCode != Activity.RESULT_OK) {
                        callback?.onReceiveValue(null)
                        return@startActivityForResult
                    }
                    if (intent == null) {
                        val captureUri = FileProvider.getUriForFile(activity, activity.packageName, file)
                        callback?.onReceiveValue(arrayOf(captureUri))
                    } else {
                        val uri = intent.data
                        callback?.onReceiveValue(if (uri == null) null else arrayOf(uri))
                    }
                }

            } ?: callback?.onReceiveValue(null)
        }
    }

    init {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.blockNetworkImage = false
        // mixedContentMode only exists from Lollipop; compatibility mode lets some insecure
        // content load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.databaseEnabled = true
        // getDir creates the private "database" directory if it is missing, and its path holds the
        // geolocation data.
        val dir: String = context.getDir("database", Context.MODE_PRIVATE).path
        settings.setGeolocationDatabasePath(dir)
        settings.setGeolocationEnabled(true)
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false

        // When the host is not a FragmentActivity, neither client is installed.
        if (context is FragmentActivity) {
            webViewClient = XWebViewClient(WeakReference(context))
            webChromeClient = XWebChromeClient(WeakReference(context))
        }

        // Only the URL is used; each download is handed to openInBrowser instead of being fetched
        // by the WebView.
        setDownloadListener { url, _, _, _, _ -> context.openInBrowser(url) }

    }

}
