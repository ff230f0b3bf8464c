/*
 * Builds a configurable alert popup. Callers get an AlertBuilder from create(), set its texts,
 * style, flags and callbacks, then call build(context), which is the only way to construct an
 * AlertPop. The popup inflates a layout chosen by the builder's style. In onCreate it copies the
 * builder's texts into the views, wires throttled clicks for cancel, confirm and close, and
 * decides which views are shown.
 */
package com.app.applib.component.pop.alter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.lib.core.R
import app.lib.core.ext.rx.subscribeSafely
import app.alert.options.AlertConfig
import app.alert.options.AlertStyle
import com.jakewharton.rxbinding3.view.clicks
import razerdp.basepopup.BasePopupWindow
import java.util.concurrent.TimeUnit

class AlertPop private constructor(context: Context, private val mAlertBuilder: AlertBuilder) :
    BasePopupWindow(context) {

    init {
        // This can read mAlertBuilder.style safely, because constructor properties are assigned
        // before init blocks run.
        setContentView(onCreateContentView())
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.onCreate()
    }

    fun View.onCreate() {
        val titleTv = findViewById<TextView>(R.id.tv_alert_title).apply {
            text = mAlertBuilder.title
        }
        val contentTv = findViewById<TextView>(R.id.tv_alert_content).apply {
            text = mAlertBuilder.content
        }
        val cancelTv = findViewById<TextView>(R.id.tv_alert_cancel).apply {
            text = mAlertBuilder.cancelText
        }

        val confirmTv = findViewById<TextView>(R.id.tv_alert_confirm).apply {
            text = mAlertBuilder.confirmText
        }
        // Without a callback a button simply dismisses the popup
        cancelTv.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                // A set callback returns Unit, so the elvis branch never runs and the popup stays
                // open unless the callback dismisses the AlertPop it receives.
                mAlertBuilder.cancelCallback?.invoke(this@AlertPop)
                    ?: run {
                        dismiss()
                    }
            }
            .subscribeSafely()

        // throttleFirst passes the first click and drops the rest for 1000 ms, so taps at 0, 400
        // and 1200 ms reach the handler only at 0 and 1200.
        confirmTv.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                mAlertBuilder.confirmCallback?.invoke(this@AlertPop)
                    ?: run {
                        dismiss()
                    }
            }
            .subscribeSafely()

        // The close icon follows the same rule as the two buttons: it runs closeCallback if one is
        // set and dismisses otherwise.
        findViewById<ImageView>(R.id.iv_alert_close).apply {
            clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    mAlertBuilder.closeCallback?.invoke(this@AlertPop)
                        ?: run {
                            dismiss()
                        }
                }
                .subscribeSafely()
        }

        // With the default builder values, the title is shown because it is non-empty, and the
        // content is hidden because it is empty.
        titleTv.visibility = if (mAlertBuilder.title.isNotEmpty()) View.VISIBLE else View.GONE
        contentTv.visibility = if (mAlertBuilder.content.isNotEmpty()) View.VISIBLE else View.GONE
        // With the defaults (flags false, callbacks null), cancel, confirm and close are all
        // hidden, so a caller must set a flag or a callback to show each one.
        cancelTv.visibility =
            if (mAlertBuilder.isCancelable || mAlertBuilder.cancelCallback != null) View.VISIBLE else View.GONE
        confirmTv.visibility =
            if (mAlertBuilder.isDismissible || mAlertBuilder.confirmCallback != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_alert_close).visibility =
            if (mAlertBuilder.isShowing || mAlertBuilder.closeCallback != null) View.VISIBLE else View.GONE
    }

    fun onCreateContentView(): View {
        // The when has no else branch, so it must cover every AlertStyle value to compile.
        val layoutId = when (mAlertBuilder.style) {
            AlertStyle.Cupertino -> R.layout.pop_alter
            AlertStyle.Material -> R.layout.pop_alter_material
        }
        return createPopupById(layoutId)
    }


    companion object {
        /**
         * The builder is returned typed as AlertConfig, so callers configure it through that
         * interface and finish with build.
         */
        fun create(): AlertConfig {
            return AlertBuilder()
        }
    }


    class AlertBuilder : AlertConfig {

        override var title: CharSequence = "提示"
        override var content: CharSequence = ""
        override var cancelText: CharSequence = "取消"
        override var confirmText: CharSequence = "确定"
        override var style: AlertStyle = AlertStyle.Cupertino
        override var isCancelable: Boolean = false
        override var isDismissible: Boolean = false
        override var isShowing: Boolean = false
        var cancelCallback: ((AlertPop) -> Unit)? = null
        var confirmCallback: ((AlertPop) -> Unit)? = null
        var closeCallback: ((AlertPop) -> Unit)? = null

        /**
         * Each setter replaces any earlier callback, so each button holds at most one handler.
         */
        override fun setOnCancel(onCancel: (AlertPop) -> Unit) {
            cancelCallback = onCancel
        }

        override fun setOnConfirm(onConfirm: (AlertPop) -> Unit) {
            confirmCallback = onConfirm
        }

        /**
         * closeCallback is used only by the close icon's click handler.
         */
        override fun setOnDismiss(onClose: (AlertPop) -> Unit) {
            closeCallback = onClose
        }

        /**
         * Each call creates a new popup that reads its values from this same builder.
         */
        override fun build(context: Context): AlertPop {
            return AlertPop(context, this)
        }
    }

}
