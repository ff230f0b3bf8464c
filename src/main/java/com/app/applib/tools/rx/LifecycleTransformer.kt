/*
 * Holds back upstream events while a lifecycle owner is inactive and releases them once it becomes
 * active. Lifecycle events go into a BehaviorSubject. A SupportFragment reports them through its
 * result callback, and any other owner through a lifecycle observer. apply routes upstream through
 * a UnicastSubject: events are forwarded while active and buffered while inactive. Each apply call
 * has its own buffer and current-event variable but shares the one lifecycle subject.
 */
package com.app.applib.tools.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.base.fragment.SupportFragment
import app.base.lib.network.retry.bindLifecycle
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.UnicastSubject

/**
 * 处理生命周期事件
 */
class LifecycleTransformer<Upstream>(private val owner: LifecycleOwner) : ObservableTransformer<Upstream, Upstream>,
        LifecycleObserver {

    /**
     * BehaviorSubject replays the latest event, so each new subscriber from apply learns the
     * current state at once.
     */
    private val lifecycleSubject = BehaviorSubject.create<Lifecycle.Event>()

    init {
        if (owner is SupportFragment) {
            // The callback only gives a resumed flag, which is mapped to ON_RESUME or ON_STOP.
            owner.setResultCallback { isResume ->
                lifecycleSubject.onNext(if (isResume) Lifecycle.Event.ON_RESUME else Lifecycle.Event.ON_STOP)
            }
        } else {
            owner.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleSubject.onNext(event)
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregisters on destroy so no more events arrive for this owner.
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * 判断生命周期状态
     */
    private fun isActive(event: Lifecycle.Event?): Boolean {
        return if (owner is SupportFragment) {
            // The event is ignored here and the fragment's own resumed state decides.
            owner.isResumedState()
        } else {
            // Only ON_START and ON_RESUME count as active; every other event and null (no event
            // yet) count as inactive.
            event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME
        }
    }

    override fun apply(upstream: Observable<Upstream>): ObservableSource<Upstream> {
        // Shared by the lifecycle and upstream subscribers; while it is null, items from a
        // non-fragment owner are buffered.
        var event: Lifecycle.Event? = null
        val actual = UnicastSubject.create<Upstream>()
        val buffer = ArrayList<Notification<Upstream>>()
        //承接生命周期事件，活动时发出缓存的事件
        lifecycleSubject.doOnNext { lifecycleEvent ->
            event = lifecycleEvent  //保存当前生命周期状态
            if (isActive(lifecycleEvent)){  //生命周期处于活动状态
                // Replays in arrival order, so a buffered item comes out before a buffered
                // complete or error.
                buffer.forEach {
                    val data = it.value
                    val error = it.error
                    when {
                        it.isOnNext && data != null -> actual.onNext(data)
                        it.isOnComplete -> actual.onComplete()
                        it.isOnError && error != null -> actual.onError(error)
                    }
                }
                // Cleared after flushing so the same items are not sent again on the next active
                // event.
                buffer.clear()
            }
        }.bindLifecycle()

        var subscription: Disposable? = null
        val dataObservable = actual.doOnSubscribe {
            // Upstream is only subscribed once the returned observable gets its subscriber.
            subscription = upstream.doOnEach { o ->
                if (isActive(event)) {
                    val data = o.value
                    val error = o.error
                    when {
                        o.isOnNext && data != null -> actual.onNext(data)
                        o.isOnComplete -> actual.onComplete()
                        o.isOnError && error != null -> actual.onError(error)
                    }
                } else {
                    //非活动状态时缓存事件，新数据替换旧的缓存
                    if (o.isOnNext) buffer.clear()
                    // Example while inactive: A arrives, giving [A]; B clears it, giving [B];
                    // complete is added, giving [B, complete]. On resume, B is emitted and then
                    // the stream completes.
                    buffer.add(o)
                }
            }.bindLifecycle()
        }.doOnDispose {
            // Disposing downstream also disposes the upstream subscription.
            subscription?.dispose()
        }

        return dataObservable
    }
}
