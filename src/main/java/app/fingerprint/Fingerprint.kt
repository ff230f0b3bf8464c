/*
 * Wraps FingerprintManagerCompat so a FragmentActivity can run one fingerprint authentication at a
 * time and get its outcomes through a FingerprintCallback. authenticate checks the hardware and
 * enrollment, then starts the system call with a lazily built cipher and a fresh
 * CancellationSignal. The lazy system callback passes each event on to whichever
 * FingerprintCallback was stored last. authenticateWithUI shows an AuthenticatePop on the main
 * thread and feeds it those events; when the popup closes, it calls cancel and reports the result.
 * The isStartAuthenticate flag is shared by all these paths to block overlapping runs.
 */
package app.fingerprint

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentActivity
import com.app.applib.tools.fingerprint.AuthenticatePop
import razerdp.basepopup.BasePopupWindow

/**
 * 指纹识别帮助类
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class Fingerprint(
    /**
     * 指纹识别的UI
     */
    private val context: FragmentActivity
) {
    private val fingerprintManager: FingerprintManagerCompat = FingerprintManagerCompat.from(context)
    /**
     * Replaced only when authenticate gets past its running check; the system callback reads it
     * when each event arrives, so events go to the latest callback.
     */
    private var callback: FingerprintCallback? = null
    /**
     * Created fresh for each started run and set to null by cancel, so each run gets its own
     * signal.
     */
    private var cancellationSignal: CancellationSignal? = null

    /**
     * 是否已经开始认证指纹识别
     */
    private var isStartAuthenticate = false

    /**
     * 指纹识别的Callback
     */
    private val authenticationCallback by lazy {
        object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                super.onAuthenticationSucceeded(result)
                callback?.onSuccess()
                // Only success and cancel() clear the flag; the help, failed and error events
                // leave it set.
                isStartAuthenticate = false
            }

            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                super.onAuthenticationHelp(helpMsgId, helpString)
                callback?.onHelp(helpMsgId, helpString)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                callback?.onFailed()
            }

            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                super.onAuthenticationError(errMsgId, errString)
                callback?.onError(errMsgId, errString)
            }
        }
    }

    /**
     * 用于指纹认证
     */
    private val cryptoObject by lazy {
        // This is null when getCipher returns null, and authenticate then passes a null
        // CryptoObject.
        val cipher = KeyStoreCipher(context).getCipher("")
        if (cipher != null)
            FingerprintManagerCompat.CryptoObject(cipher) else null
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 指纹识别硬件是否存在并且可以正常使用
     */
    val isHardwareDetected: Boolean
        get() = fingerprintManager.isHardwareDetected


    /**
     * 开始指纹识别认证
     */
    fun authenticate(callback: FingerprintCallback) {
        // A call made while a run is active returns without storing its callback, so that callback
        // never receives any event.
        if (isStartAuthenticate) {
            return
        }

        this.callback = callback
        // Both pre-checks report through onError with the companion codes and leave the started
        // flag unset.
        if (!isHardwareDetected) {
            this.callback?.onError(ERROR_HW_UNAVAILABLE, "指纹识别硬件不存在或无法能正常使用")
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            this.callback?.onError(ERROR_NO_FINGERPRINTS, "没有注册指纹")
        } else {
            cancellationSignal = CancellationSignal()
            // Flags 0 and a null handler are passed, and results arrive on authenticationCallback.
            fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, authenticationCallback, null)
            isStartAuthenticate = true
        }
    }

    /**
     * 弹出指纹识别窗口并开始认证，窗口关闭时回调是否验证通过
     */
    fun authenticateWithUI(onClosed: (isSuccess: Boolean) -> Unit) {
        // Posted to the main looper so the popup is built and shown on the main thread; the
        // running check also happens inside the post.
        handler.post {

            if (isStartAuthenticate) {
                return@post
            }

            // Both listeners capture this value; it becomes true only in the delayed success
            // block, just before dismiss, so onClosed receives true only on that path.
            var authSuccess = false

            val authenticatePop = AuthenticatePop(context)
            authenticatePop.setOnCancelListener {
                authenticatePop.dismiss()
            }

            // 当弹窗窗口被取消后
            authenticatePop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // 取消指纹识别
                    this@Fingerprint.cancel()

                    onClosed(authSuccess)
                }
            })

            authenticatePop.showPopupWindow()

            // Called after the popup is shown, so pre-check errors such as missing hardware appear
            // as error text in the open popup.
            authenticate(object : FingerprintCallback {
                override fun onSuccess() {
                    authenticatePop.setMessage("验证通过")
                    // The success message stays visible for 500 ms before the popup closes.
                    handler.postDelayed({
                        authSuccess = true
                        authenticatePop.dismiss()
                    }, 500)
                }

                override fun onError(errMsgId: Int, errString: CharSequence?) {
                    authenticatePop.setErrorMessage(errString?.toString() ?: "")
                }

                override fun onHelp(helpMsgId: Int, helpString: CharSequence?) {
                    authenticatePop.setErrorMessage(helpString?.toString() ?: "")
                }

                override fun onFailed() {
                    authenticatePop.setErrorMessage("指纹不匹配")
                }
            })
        }
    }

    /**
     * 取消指纹识别
     */
    fun cancel() {
        // Each step is null-safe, so cancel may run with no active run; onCancel goes to the last
        // stored callback.
        cancellationSignal?.cancel()
        cancellationSignal = null
        callback?.onCancel()
        isStartAuthenticate = false
    }

    companion object {
        /**
         * These are codes raised by authenticate's own checks, before any system call is made.
         */
        const val ERROR_HW_UNAVAILABLE = 500 // 硬件不存在或无法能正常使用
        const val ERROR_NO_FINGERPRINTS = 600 // 没有注册指纹
    }
}
