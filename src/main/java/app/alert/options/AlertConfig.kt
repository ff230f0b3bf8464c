/*
 * Describes the settings an alert dialog is built from: title, content, button texts, a Cupertino
 * or Material style, cancel and dismiss flags, and callbacks that each receive the AlertPop. build
 * turns these settings into an AlertPop for the given context.
 */
package app.alert.options

import android.content.Context
import com.app.applib.component.pop.alter.AlertPop

enum class AlertStyle { Cupertino, Material }

/**
 * 提示框配置.
 */
interface AlertConfig {
    var title: CharSequence
    var content: CharSequence
    var cancelText: CharSequence
    var confirmText: CharSequence
    var style: AlertStyle
    var isCancelable: Boolean
    var isDismissible: Boolean
    /** 是否显示关闭图标 */
    var isShowing: Boolean

    fun setOnCancel(onCancel: (AlertPop) -> Unit)

    fun setOnConfirm(onConfirm: (AlertPop) -> Unit)

    fun setOnDismiss(onClose: (AlertPop) -> Unit)

    fun build(context: Context): AlertPop
}
