/*
 * Subscribes through simpleSubscribe, which ignores items and prints errors; no lifecycle is
 * consulted.
 */
package app.base.lib.network.retry

import app.format.switchmap.rx.simpleSubscribe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<T>.bindLifecycle(): Disposable = simpleSubscribe()
