/*
 * Opens the package installer for a downloaded APK when a download-complete broadcast arrives,
 * then unregisters itself.
 */
package com.tornebex.office.ui.main

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * 更新文件下载完成后安装
 */
class UpdateReceiver(private val apkFile: File) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Only the action and the file's presence are checked.
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE || !apkFile.exists()) return
        // The authority is the package name, so a FileProvider must be declared under that
        // authority.
        val uri = FileProvider.getUriForFile(context, context.packageName, apkFile)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
        context.unregisterReceiver(this)
    }
}
