package app.rx.util

import io.rx_cache2.internal.RxCache

/**
 * Calls [RxCache.using] with the reified class of [T].
 */
inline fun <reified T> RxCache.using(): T = using(T::class.java)
