/*
 * Kotlin DSL for alert pops. AlertPopConfig delegates to an AlertConfig, maps message onto content
 * and forwards onCancel to setOnCancel. alertPop applies the block, builds the pop for the
 * receiving context and shows it at once.
 */
package com.app.applib.component.pop

import android.content.Context
import app.alert.options.AlertConfig
import com.app.applib.component.pop.alter.AlertPop

/**
 * 提示框 DSL: message 即内容, onCancel 即取消回调.
 */
class AlertPopConfig(config: AlertConfig) : AlertConfig by config {

    var message: CharSequence
        get() = content
        set(value) {
            content = value
        }

    var onCancel: ((AlertPop) -> Unit)? = null
        @JvmName("onCancel")
        set(value) {
            field = value
            // Assigning null only clears the field and is not forwarded, so a cancel handler set
            // earlier stays registered on the config.
            value?.let(::setOnCancel)
        }
}

/**
 * 创建并显示提示框.
 */
fun Context.alertPop(init: AlertPopConfig.() -> Unit): AlertPop =
    AlertPopConfig(AlertPop.create()).apply(init).build(this).apply { showPopupWindow() }

fun Context.loadingPop(title: String): LoadingPop = LoadingPop(this, title)
