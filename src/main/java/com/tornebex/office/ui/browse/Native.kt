/*
 * Exposes native actions to JavaScript running in an IWebView. Each @JavascriptInterface method
 * acts on the activity at the top of ActivityStack. Where the page expects an answer, the method
 * replies by loading a "javascript:" URL into the same webView. For location,
 * requestLocationPermission posts to the main thread, attaches a lifecycle observer and requests
 * four permissions. LocationPermissionCallback then either shows a settings prompt, tracked in
 * mPermissionSettingPop, or calls rqLocation('true'). Fingerprint login goes through a lazily
 * built Fingerprint helper, and AccountManager stores the outcome.
 */
package com.tornebex.office.ui.browse

import android.Manifest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.app.applib.component.pop.alter.AlertPop
import app.fingerprint.Fingerprint
import com.app.applib.tools.hasPermissions
import com.app.applib.tools.rx.bind
import com.app.applib.ui.dialog.permissionSettingPop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.account.manager.AccountManager
import com.tornebex.office.bean.WeChatShareModel
import app.lifecycle.ActivityStack
import app.navigation.H5Launcher
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class Native(
    private val webView: IWebView
) {

    /**
     * JavaScript bridge methods are invoked off the main thread, so lifecycle and UI work is
     * posted through this handler.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Built on first use from whichever activity is on top at that moment, then fixed for the life
     * of this bridge. It is null below API 23 or when the top activity is absent or not a
     * FragmentActivity, and openFingerLogin then does nothing.
     */
    private val mFingerprint by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            null
        } else ActivityStack.getTopActivity()?.let {
            if (it is FragmentActivity) {
                Fingerprint(it)
            } else {
                null
            }
        }
    }

    /**
     * Holds the latest settings prompt so that a new permission result dismisses the previous
     * prompt before showing its own.
     */
    private var mPermissionSettingPop: AlertPop? = null

    /**
     * Kept so that a repeated request can detach the observer added by the previous one.
     */
    private var mLocationObserver: LifecycleObserver? = null

    @JavascriptInterface
    fun goBack() {
        ActivityStack.getTopActivity()?.finish()
    }

    @JavascriptInterface
    fun lzLivingPay() {
        ActivityStack.getTopActivity()?.apply {
            H5Launcher.startLZH5(this)
        }
    }

    @JavascriptInterface
    fun logout() {
        // The account is cleared first, so it stays cleared even if trimming fails. Only the
        // activity at index 0 is kept. An empty stack or a null first entry throws, and the catch
        // absorbs it.
        AccountManager.setAccountInfo(null)
        try {
            ActivityStack.getActivities()[0]!!.apply {
                ActivityStack.finishOthers(this)
            }
        } catch (e: Throwable) {
        }
    }

    @JavascriptInterface
    fun requestLocationPermission() {
        ActivityStack.getTopActivity()?.let {
            if (it is FragmentActivity) {
                mHandler.post {
                    // One observer per bridge; the ON_START that addObserver replays for a started
                    // activity is not a return to it and is skipped.
                    mLocationObserver?.let { old -> it.lifecycle.removeObserver(old) }
                    // addObserver dispatches ON_START synchronously to an already started
                    // activity. The flag is true only during that call and is cleared right after
                    // it, so onStart returns early for the replay.
                    var replaying = true
                    mLocationObserver = object : LifecycleObserver {
                        // Tells the page when the permissions are still missing on returning to the activity
                        @OnLifecycleEvent(Lifecycle.Event.ON_START)
                        fun onStart() {
                            if (replaying) return
                            val top = ActivityStack.getTopActivity()
                            if (top == null || !hasPermissions(
                                    top,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                            ) {
                                // Only the negative case is reported here; the positive reply
                                // comes from LocationPermissionCallback.
                                webView.loadUrl("javascript:rqLocation('false')")
                            }
                        }

                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            // Removes itself when the activity ends. mLocationObserver keeps the
                            // reference until the next request replaces it.
                            it.lifecycle.removeObserver(this)
                        }
                    }
                    it.lifecycle.addObserver(mLocationObserver!!)
                    replaying = false
                    // The request starts only after the observer is attached. The callback ignores
                    // the emitted value and re-checks each permission itself.
                    RxPermissions(it)
                        .request(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .doOnNext(LocationPermissionCallback(this, it))
                        .bind()
                }
            }
        }
    }

    @JavascriptInterface
    fun openFingerLogin() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        // The flag is stored only on success, and it is always reported to
        // changeFingerprintStatus. For example, a failed scan leaves the stored setting untouched
        // and sends '0'.
        mFingerprint?.authenticateWithUI { finish ->
            if (finish) {
                AccountManager.instance.updateFingerLogin(finish)
            }
            val result = if (finish) "1" else "0"
            webView.loadUrl("javascript:changeFingerprintStatus('$result')")
        }
    }

    @JavascriptInterface
    fun closeFingerLogin() {
        // Turning the feature off needs no authentication and sends nothing back to the page.
        AccountManager.instance.updateFingerLogin(false)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun share(params: String) {
        // Malformed JSON or a missing platformName key throws JSONException, as declared by
        // @Throws. A non-string value becomes null.
        val platformName = JSONObject(params).get("platformName") as? String
        // Any Gson failure yields null, and a null model skips sharing without telling the page.
        val model = try {
            Gson().fromJson<WeChatShareModel>(params, object : TypeToken<WeChatShareModel>() {}.type)
        } catch (e: Throwable) {
            null
        }
        if (model != null) {
            // Every share is sent as a webpage share, built from the model's title, text, image
            // URL and link, to the platform named by platformName.
            val req = Platform.ShareParams()
            req.setShareType(Platform.SHARE_WEBPAGE)
            req.setTitle(model.title)
            req.setText(model.text)
            req.setImageUrl(model.imageUrl)
            req.setUrl(model.url)
            val platform = ShareSDK.getPlatform(platformName)
            platform.share(req)
        }
    }

    // Lists the permissions still missing and offers the settings prompt, otherwise reports success to the page
    private class LocationPermissionCallback(
        private val native: Native,
        private val activity: FragmentActivity
    ) : Consumer<Boolean> {

        /**
         * Checks run in a fixed order: storage, phone state, then location, each against the
         * current top activity. Every missing group adds one label, separated by "、 ". For
         * example, missing storage and fine location gives two labels joined by that separator.
         */
        override fun accept(result: Boolean?) {
            val builder = StringBuilder()
            val storageActivity = ActivityStack.getTopActivity()
            if (storageActivity == null || !hasPermissions(
                    storageActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                if (builder.isNotEmpty()) {
                    builder.append("、 ")
                }
                builder.append("存储")
            }
            val phoneActivity = ActivityStack.getTopActivity()
            if (phoneActivity == null || !hasPermissions(
                    phoneActivity,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                if (builder.isNotEmpty()) {
                    builder.append("、 ")
                }
                builder.append("手机识别码")
            }
            val coarseActivity = ActivityStack.getTopActivity()
            // Location counts as granted only when coarse and then fine both hold. A null
            // fineActivity means coarse is missing, so a single label covers either gap.
            val fineActivity = if (coarseActivity == null || !hasPermissions(
                    coarseActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) null else ActivityStack.getTopActivity()
            if (fineActivity == null || !hasPermissions(
                    fineActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (builder.isNotEmpty()) {
                    builder.append("、 ")
                }
                builder.append("定位")
            }
            // A non-empty label list means at least one permission is missing. The prompt then
            // cannot be dismissed by tapping outside it, and the page gets no reply until a later
            // ON_START check.
            if (builder.isNotEmpty()) {
                native.mPermissionSettingPop?.dismiss()
                native.mPermissionSettingPop =
                    activity.permissionSettingPop(builder.toString())
                native.mPermissionSettingPop?.setOutSideDismiss(false)
                native.mPermissionSettingPop?.showPopupWindow()
            } else {
                native.webView.loadUrl("javascript:rqLocation('true')")
            }
        }
    }

}
