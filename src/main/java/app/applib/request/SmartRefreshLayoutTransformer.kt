/*
 * Stops the SmartRefreshLayout's refresh or load-more animation as request results or errors pass
 * through, without changing the stream. Successful items finish as success. A failed item or an
 * upstream error finishes as failure. Scenes that are neither refresh nor more leave the layout
 * untouched.
 */
package app.applib.request

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SmartRefreshLayoutTransformer<T, R : IRoot<T>>(
    private val refreshLayout: SmartRefreshLayout,
    private val scene: LoadType,
    private val noMoreData: (T?) -> Boolean = { false }
) : ObservableTransformer<R, R> {

    override fun apply(upstream: Observable<R>): ObservableSource<R> {
        return upstream.doOnNext { r ->
            if (r.isSuccess) {
                when {
                    scene.isRefresh -> finishRefresh(true)
                    // The arguments are a delay of 0 and success true. The third argument sets the
                    // no-more-data flag when data is null or when noMoreData returns true.
                    scene.isMore -> refreshLayout.finishLoadMore(
                        0,
                        true,
                        //只有当需要多个页面数据 且 内容数量为0 或者 返回true的条件满足时
                        r.data == null || noMoreData(r.data)
                    )
                }
            } else {
                finishLoading()
            }
        }.doOnError {
            finishLoading()
        }
    }

    private fun finishRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    private fun finishLoading() {
        when {
            scene.isRefresh -> finishRefresh(false)
            scene.isMore -> refreshLayout.finishLoadMore(false)
        }
    }
}
