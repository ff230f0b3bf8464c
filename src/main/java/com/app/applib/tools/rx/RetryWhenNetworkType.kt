package com.app.applib.tools.rx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class RetryWhenNetworkType(
        private val owner: LifecycleOwner?,
        private val networkType: NetworkType
) : Function<Observable<Throwable>, ObservableSource<*>> {

    private val emitter: PublishSubject<Any?> = PublishSubject.create<Any?>()

    /**
     * retryWhen calls this once per chain; one piece of work is enqueued for each error of the
     * source.
     */
    override fun apply(t: Observable<Throwable>): ObservableSource<*> {
        // Each error waits for the next value pushed into the subject, which triggers a
        // resubscription of the source.
        return t.flatMap {
            retryWhenNetWorkConnected()
            emitter.take(1)
        }
    }

    private fun retryWhenNetWorkConnected() {
        val request = OneTimeWorkRequest.Builder(NetWorker::class.java).setConstraints(
                Constraints.Builder().apply { setRequiredNetworkType(networkType) }.build()
        ).build()
        WorkManager.getInstance().enqueue(request)
        val data = WorkManager.getInstance().getWorkInfoByIdLiveData(request.id)
        // Without an owner the observer is not tied to any lifecycle; with one, LiveData stops
        // delivering once the owner is destroyed.
        if (owner == null) {
            data.observeForever {
                // Only SUCCEEDED, which WorkManager reaches once the required network type is
                // available and the worker finishes, triggers a retry.
                if (it.state == WorkInfo.State.SUCCEEDED) emitter.onNext(1)
            }
        } else {
            data.observe(owner, Observer {
                if (it.state == WorkInfo.State.SUCCEEDED) emitter.onNext(1)
            })
        }
    }
}
