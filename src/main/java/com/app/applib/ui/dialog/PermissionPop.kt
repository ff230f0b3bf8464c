/*
 * Builds, without showing it, an alert that asks the user to enable the named permissions. Its
 * confirm button dismisses the alert and opens this app's details page in system settings.
 */
package com.app.applib.ui.dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.app.applib.component.pop.alter.AlertPop

/**
 * 提示到设置中开启权限的弹窗 (未显示), 确认打开应用详情设置
 */
fun FragmentActivity.permissionSettingPop(permissions: String): AlertPop =
    AlertPop.create().apply {
        content = "请在设置中开启${permissions}权限"
        confirmText = "去设置"
        isCancelable = true
        setOnConfirm { pop ->
            pop.dismiss()
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        }
    }.build(this)
