/*
 * Shows a popup describing an available update and, when the user confirms, downloads the new APK
 * through the system DownloadManager into the app's external downloads directory, then registers a
 * receiver for download completion. An update flag of 1 makes the popup mandatory: back press is
 * disabled, the close icon is hidden, and the update button stays on screen disabled instead of
 * dismissing the popup.
 */
package com.tornebex.office.ui.main

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tornebex.office.bean.CheckUpdateBean
import com.lanzhou.government.office.R

import app.format.switchmap.deleteWhole
import com.app.applib.tools.rx.bind
import com.jakewharton.rxbinding3.view.clicks

import java.io.File
import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow

class UpdatePop(context: Context, private val updateBean: CheckUpdateBean) : BasePopupWindow(context) {

    /**
     * Same directory and file name the download request targets, so this File refers to the
     * downloaded APK and is handed to the completion receiver.
     */
    private val apkFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")

    init {
        // The content view must be set before contentView is read for binding below.
        setContentView(onCreateContentView())
        setOutSideDismiss(false)
        setBackPressEnable(updateBean.updateFlag != 1)

        val view = contentView
        bindViews(view)
    }

    private fun registerUpdateReceiver() {
        context.registerReceiver(UpdateReceiver(apkFile),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun bindViews(view: View) {
        with(view.findViewById<TextView>(R.id.tv_update_info)) {
            // Each asterisk-separated segment of the log becomes its own line, so "a*b*c" shows as
            // three lines; a log with no asterisk is shown unchanged.
            text = updateBean.updateLog.split("*").reduce { acc, s -> "$acc\n$s" }
        }

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        ivClose.visibility = if (updateBean.updateFlag == 1) View.GONE else View.VISIBLE
        // throttleFirst keeps only the first tap in each one-second window, so rapid taps cannot
        // dismiss or start a download twice.
        ivClose.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { dismiss() }
            .bind()

        val tvUpdate = view.findViewById<TextView>(R.id.tv_update)
        tvUpdate.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                if (updateBean.updateFlag == 1) {
                    tvUpdate.isEnabled = false
                    tvUpdate.text = "正在升级"
                } else {
                    dismiss()
                }
                downloadApk(updateBean)
            }
            .bind()
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_update)
    }

    private fun downloadApk(bean: CheckUpdateBean) {
        // Removes any earlier download first so the destination file name used by the request is
        // free.
        if (apkFile.exists()) apkFile.deleteWhole()

        val uri = Uri.parse(bean.url)
        val request = DownloadManager.Request(uri).apply {
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk")
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setVisibleInDownloadsUi(true)
            setTitle("更新")
            setDescription("正在下载更新文件...")
        }
        // The as? cast gives null when the service is not a DownloadManager, and enqueue is then
        // skipped.
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        manager?.enqueue(request)
        registerUpdateReceiver()
    }

}
