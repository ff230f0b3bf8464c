/*
 * Clears the SwipeRefreshLayout spinner when a refresh-scene request delivers a result or fails.
 * Stream items pass through unchanged.
 */
package app.applib.request

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SwipeRefreshLayoutTransformer<T, R : IRoot<T>>(
    private val refreshLayout: SwipeRefreshLayout,
    private val scene: LoadType,
    private val noMoreData: (T?) -> Boolean = { false }
) : ObservableTransformer<R, R> {

    override fun apply(upstream: Observable<R>): ObservableSource<R> {
        return upstream.doOnNext { r ->
            if (r.isSuccess) {
                when {
                    scene.isRefresh -> stopRefreshing()
                }
            } else {
                stopRefreshing()
            }
        }.doOnError {
            stopRefreshing()
        }
    }

    private fun stopRefreshing() {
        // Every path comes through this check, so only the refresh scene ever stops the spinner,
        // whatever the result. New and more scenes never touch it.
        if (scene.isRefresh) {
            refreshLayout.isRefreshing = false
        }
    }
}
