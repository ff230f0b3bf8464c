/*
 * Lets an activity finish after a delay, or get an activity's result in a closure. The result
 * helpers add a headless ResultFragment and commit it synchronously. They then start the target
 * activity from that fragment, so its result reaches the callback.
 */
package app.ui.result

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.app.applib.tools.rx.bind
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.intentFor
import java.util.concurrent.TimeUnit

fun Activity.delayFinish(delay: Long = 2) {
    // The timer emits once, after delay seconds, on the main thread, so finish runs there; by
    // default that is two seconds.
    Observable.timer(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).let {
        if (this is LifecycleOwner) bind(it.bindToLifecycle(this), this)
        bind(it.doOnNext { finish() })
    }
}

/**
 * 通过fragment转接方式将activity的结果回调通过kotlin的闭包方式返回
 */
inline fun <reified T : Activity> FragmentActivity.startActivityForResult(
        vararg params: Pair<String, Any?>,
        noinline resultCallback: (Int, Intent?) -> Unit
) {
    val resultFragment = ResultFragment(resultCallback)
    // commitNow attaches the fragment immediately; requireActivity and startActivityForResult
    // below need it attached.
    supportFragmentManager.beginTransaction().add(resultFragment, null).commitNow()
    val intent = resultFragment.requireActivity().intentFor<T>(*params)
    resultFragment.startActivityForResult(intent, 10000)
}

fun FragmentActivity.startActivityForResult(intent: Intent, resultCallback: (Int, Intent?) -> Unit) {
    val resultFragment = ResultFragment(resultCallback)
    supportFragmentManager.beginTransaction().add(resultFragment, null).commitNow()
    resultFragment.startActivityForResult(intent, 10000)
}
