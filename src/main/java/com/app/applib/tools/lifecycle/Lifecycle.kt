package com.app.applib.tools.lifecycle

import androidx.lifecycle.LifecycleOwner
import com.app.applib.tools.rx.LifecycleTransformer
import io.reactivex.Observable

/**
 * 绑定生命周期: 非活动状态时缓存事件, 活动时发出.
 */
fun <T> Observable<T>.bind(owner: LifecycleOwner): Observable<T> = compose(LifecycleTransformer(owner))

fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner): Observable<T> = bind(owner)
