/*
 * Subscription helpers built on simpleSubscribe: a plain bind, a bind through a
 * LifecycleTransformer, and a bind whose errors go to retryWhen with RetryWhenNetworkType and
 * NetworkType.CONNECTED.
 */
package com.app.applib.tools.rx

import androidx.lifecycle.LifecycleOwner
import androidx.work.NetworkType
import app.format.switchmap.rx.simpleSubscribe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<T>.bind(): Disposable = simpleSubscribe()

/**
 * Without JvmName this function and the extension above would both compile to a static
 * bind(Observable) with the same JVM signature and clash. JvmName gives this one a distinct name
 * for Java callers.
 */
@JvmName("bindObservable")
fun <T> bind(observable: Observable<T>): Disposable = observable.bind()

/**
 * 订阅, 结果按 owner 的生命周期发出.
 */
fun <T> bind(observable: Observable<T>, owner: LifecycleOwner): Disposable =
    observable.compose(LifecycleTransformer(owner)).bind()

/**
 * 订阅, 出错后等网络连接时重新订阅
 */
fun <T> Observable<T>.bindRetry(): Disposable =
    retryWhen(RetryWhenNetworkType(null, NetworkType.CONNECTED)).bind()
