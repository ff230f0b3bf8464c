/*
 * Adds RxJava operators for streams of parsed IRoot responses, routing them to success, empty and
 * failure callbacks, refresh layouts and status views. Further operators drop ban responses, show
 * a loading popup, and move the request onto io/main threads tied to a lifecycle. Callers chain
 * these before subscribing; most only observe items and pass them through, but filterOutBan
 * removes items. The file-level isBanShowing flag is shared by every filterOutBan call.
 */
package app.applib.request

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.applib.component.pop.alertPop
import com.app.applib.component.pop.loadingPop
import com.app.applib.tools.lifecycle.bind
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.classic.common.MultipleStatusView
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 是否已有被封提示显示.
 */
private var isBanShowing = false

/**
 * onSuccess runs only when isSuccess is true and data is non-null, so a successful null-data
 * response is left to doOnEmpty.
 */
fun <T, R : IRoot<T?>> Observable<R>.doOnSuccess(
    onSuccess: (T) -> Unit
): Observable<R> {
    return doOnNext { response ->
        if (response.isSuccess) {
            response.data?.let(onSuccess)
        }
    }
}

/**
 * The predicate given to the transformer treats null data as never "no more data"; noMoreData only
 * sees non-null values.
 */
fun <T, R : IRoot<T?>> Observable<R>.bindRefreshLayout(
    refreshLayout: SwipeRefreshLayout,
    scene: LoadType,
    noMoreData: (T) -> Boolean = { false }
): Observable<R> {
    return this.compose(
        SwipeRefreshLayoutTransformer<T?, R>(refreshLayout, scene) { it != null && noMoreData(it) }
    )
}

/**
 * Same null guard as the SwipeRefreshLayout overload.
 */
fun <T, R : IRoot<T?>> Observable<R>.bindRefreshLayout(
    refreshLayout: SmartRefreshLayout,
    scene: LoadType,
    noMoreData: (T) -> Boolean = { false }
): Observable<R> {
    return this.compose(
        SmartRefreshLayoutTransformer<T?, R>(refreshLayout, scene) { it != null && noMoreData(it) }
    )
}

/**
 * Null data never counts as empty here, even though doOnEmpty treats successful null data as
 * empty.
 */
fun <T, R : IRoot<T?>> Observable<R>.bindStatusView(
    statusView: MultipleStatusView,
    scene: LoadType,
    isEmpty: (T) -> Boolean = { false }
): Observable<R> {
    return this.compose(
        StatusViewTransformer<T?, R>(statusView, scene) { it != null && isEmpty(it) }
    )
}

fun <T, R : IRoot<T?>> Observable<R>.doOnEmpty(onEmpty: () -> Unit): Observable<R> {
    return doOnNext { response ->
        if (response.isSuccess && response.data == null) {
            onEmpty.invoke()
        }
    }
}

/**
 * Sends both business failures and thrown errors to one callback. Errors are first mapped to an
 * ErrorResult, and doOnError does not consume them, so the subscriber's onError still runs.
 */
fun <T, R : IRoot<T?>> Observable<R>.doOnFailed(onFailed: (IRoot<T?>) -> Unit): Observable<R> {
    return doOnNext { response ->
        if (!response.isSuccess) {
            onFailed.invoke(response)
        }
    }.doOnError { e ->
        val errorResult: IRoot<T?> = when (e) {
            is HttpException -> ErrorResult(
                false,
                e.code().toString(),
                e.code().toString(),
                e
            )
            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException -> ErrorResult(
                false,
                ErrorCodes.parseErrorCode,
                "解析错误",
                e
            )
            is ConnectException,
            is SocketException,
            is SocketTimeoutException,
            is UnknownHostException -> ErrorResult(
                false,
                ErrorCodes.noNetworkCode,
                "当前无网络连接",
                e
            )
            is SSLHandshakeException -> ErrorResult(
                false,
                ErrorCodes.sslErrorCode,
                "证书验证失败",
                e
            )
            else -> {
                // Any throwable not matched above falls here with the unknown code.
                ErrorResult(
                    false,
                    ErrorCodes.unknownErrorCode,
                    "未知错误",
                    e
                )
            }
        }
        // For an HttpException with status 404, both the code and message arguments are "404".
        onFailed.invoke(errorResult)
    }
}

/**
 * Items with isBan true are filtered out so subscribers never see them; ban() runs only after the
 * user closes the alert.
 */
fun <T : IBan> Observable<T>.filterOutBan(
    context: Context,
    ban: () -> Unit
): Observable<T> {
    return this.filter { banState ->
        if (banState.isBan) {
            // A banned item arriving while the alert is open is still dropped but shows no second
            // alert.
            if (!isBanShowing) {
                isBanShowing = true
                context.alertPop {
                    cancelText = "我知道了"
                    message = "您已在别的机器登录, 请重新登录"
                    // The flag is reset before ban(), so a later ban can show the alert again.
                    onCancel = { pop ->
                        pop.dismiss()
                        isBanShowing = false
                        ban()
                    }
                }
            }
        }
        !banState.isBan
    }
}

fun <T> Observable<T>.bindLoading(
    context: Context,
    title: String = "正在载入"
): Observable<T> {
    // The popup is shown when this operator is applied, not when the stream is subscribed.
    val loadingPop = context.loadingPop(title)
    loadingPop.showPopupWindow()
    // dismiss runs on every emitted item as well as on error.
    return doOnNext { loadingPop.dismiss() }
        .doOnError { loadingPop.dismiss() }
}

fun <T> Observable<T>.disposeRequest(owner: LifecycleOwner): Observable<T> {
    // Operators chained before this call run on the io thread; operators after it run on the main
    // thread.
    val autoDisposesRequest = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // 绑定到 owner 的 ON_DESTROY 事件.
    return autoDisposesRequest.bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY).bind(owner)
}
