/*
 * A fingerprint confirmation popup that shows a prompt, replays an error animation when the text
 * changes to an error, and reports taps on its cancel button. The constructor inflates the
 * pop_finger layout and turns off back-press and outside-tap dismissal. The popup then calls
 * onViewCreated, which wires the cancel clicks. Text updates and the cancel callback both run on
 * the UI thread, so callers may use any thread.
 */
package com.app.applib.tools.fingerprint

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.base.lib.R
import app.base.lib.network.retry.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import org.jetbrains.anko.runOnUiThread
import razerdp.basepopup.BasePopupWindow
import java.util.concurrent.TimeUnit

/**
 * 指纹确认弹窗
 */
class AuthenticatePop(context: Context) : BasePopupWindow(context) {
    //取消回调
    private var mOnCancelListener: (() -> Unit)? = null
    //错误提示动画
    private val mErrAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.finger_mgs_err)

    /**
     * With back press and outside taps ignored, closing is left to the cancel listener or to the
     * caller.
     */
    init {
        setContentView(onCreateContentView())
        setBackPressEnable(false)
        setOutSideDismiss(false)
    }

    //正常提示内容
    fun setMessage(message: String) {
        // The null checks make this do nothing if the content view or text view is not there yet.
        context.runOnUiThread { contentView?.findViewById<TextView>(R.id.tv_alert_content)?.text = message }
    }

    //错误提示内容
    fun setErrorMessage(message: String) {
        context.runOnUiThread {
            contentView?.findViewById<TextView>(R.id.tv_alert_content)?.text = message
            // The same animation instance is restarted on each error, so repeated errors replay it
            // from the start.
            contentView?.findViewById<TextView>(R.id.tv_alert_content)?.startAnimation(mErrAnim)
        }
    }

    //取消按钮
    fun View.onCreate() {
        // throttleFirst passes the first click in each 1000 ms window and drops the rest. For
        // example, taps at 0, 300 and 1100 ms give two callbacks.
        findViewById<TextView>(R.id.tv_alert_cancel).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                context.runOnUiThread {
                    // Stays null until setOnCancelListener is called, so earlier clicks are
                    // dropped.
                    mOnCancelListener?.invoke()
                }
            }.bindLifecycle()
    }

    fun setOnCancelListener(listener: () -> Unit) {
        mOnCancelListener = listener
    }

    fun onCreateContentView(): View = createPopupById(R.layout.pop_finger)

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Runs after super so the content view exists before the cancel button is looked up.
        contentView.onCreate()
    }
}
