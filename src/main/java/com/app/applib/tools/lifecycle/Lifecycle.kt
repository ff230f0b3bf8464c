/*
 * Observable extensions that tie a stream to a LifecycleOwner. bind composes a
 * LifecycleTransformer, bindLifecycle hands the stream to disposeRequest, and lifecycleTransform
 * switches emissions to the main thread before binding.
 */
package com.app.applib.tools.lifecycle

import androidx.lifecycle.LifecycleOwner
import app.applib.request.disposeRequest
import com.app.applib.tools.rx.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 绑定生命周期: 非活动状态时缓存事件, 活动时发出.
 */
fun <T> Observable<T>.bind(owner: LifecycleOwner): Observable<T> = compose(LifecycleTransformer(owner))

fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner): Observable<T> = disposeRequest(owner)

/** 事件在主线程发出, 供界面使用. */
fun <T> Observable<T>.lifecycleTransform(owner: LifecycleOwner): Observable<T> =
    observeOn(AndroidSchedulers.mainThread()).bind(owner)
