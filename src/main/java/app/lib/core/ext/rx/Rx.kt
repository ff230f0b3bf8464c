/*
 * Two Observable extensions that subscribe without handlers of their own; autoDispose simply
 * forwards to subscribeSafely, which forwards to simpleSubscribe.
 */
package app.lib.core.ext.rx

import app.format.switchmap.rx.simpleSubscribe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<T>.subscribeSafely(): Disposable = simpleSubscribe()

fun <T> Observable<T>.autoDispose(): Disposable = subscribeSafely()
