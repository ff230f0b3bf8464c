/*
 * Drives a MultipleStatusView from request results. A new load shows loading on subscribe.
 * Successful results then show empty or content, and failures show error or no-network depending
 * on connectivity. Load-more successes leave the view as it is. A refresh failure replaces the
 * view only when the status read at construction was not content, so existing content stays
 * visible.
 */
package app.applib.request

import app.format.switchmap.isNetConnected
import com.classic.common.MultipleStatusView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 根据网络连接状态及新建、刷新、更多请求，自动切换多种状态显示
 *
 * 目前多种状态多在新建与刷新时显示
 *
 * 显示逻辑：
 * 1.新建：请求前先显示加载中，后根据请求结果显示需要展示的状态。
 * 2.刷新：请求结果成功，显示内容。
 *     （1）请求结果的数据空，显示空数据。
 *     （2）当前在空数据或者错误时，根据网络连接状态，显示错误或弱网提示。
 * 3.更多：直接显示原内容。
 *
 * 本方法目前判断逻辑为：请求中（仅新建会显示），内容，空数据，错误或断网提示。
 */
class StatusViewTransformer<T, R : IRoot<T>>(
    private val statusView: MultipleStatusView,
    private val scene: LoadType,
    private val isEmpty: (T?) -> Boolean = { false }
) : ObservableTransformer<R, R> {

    //当刷新触发时，只有空数据、错误时，显示具体状态
    private var viewStatus = statusView.viewStatus

    override fun apply(upstream: Observable<R>): ObservableSource<R> {
        return upstream.doOnSubscribe {
            if (scene.isNew) {
                statusView.showLoading()
            }
        }.doOnNext { r ->
            if (r.isSuccess) {
                // Skipped for load-more, so an appended page never switches the whole view to
                // empty.
                if (!scene.isMore) {
                    if (r.data == null || isEmpty(r.data)) {
                        statusView.showEmpty()
                    } else {
                        statusView.showContent()
                    }
                }
            } else {
                updateStatus()
            }
        }.doOnError {
            updateStatus()
        }
    }

    private fun showError() {
        // Connectivity picks the message: error when online, no-network otherwise.
        if (statusView.context.isNetConnected()) {
            statusView.showError()
        } else {
            statusView.showNoNetwork()
        }
    }

    // A new load always shows a failure state, while a load-more failure changes nothing here.
    private fun updateStatus() {
        if (scene.isNew) {
            showError()
        } else if (scene.isRefresh) {
            // 0 is the status view's content state
            if (viewStatus == -1 || viewStatus != 0) {
                showError()
            }
        }
    }
}
