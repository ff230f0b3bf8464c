/*
 * WorkManager worker that returns success immediately, so a request for it completes as soon as
 * WorkManager runs it, after whatever constraints the request carries.
 */
package com.app.applib.tools.rx

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * 仅用于等待网络约束满足
 */
class NetWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}
