package app.format.switchmap.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 订阅, 错误只打印不抛出.
 */
fun <T> Observable<T>.simpleSubscribe(): Disposable = subscribe({}, { it.printStackTrace() })
