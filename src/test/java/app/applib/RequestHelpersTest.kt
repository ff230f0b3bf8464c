/*
 * Robolectric tests for the Rx operators that route RootBean results and errors to callbacks and
 * views. Success, empty and failed results, the mapping from errors to codes, the refresh and
 * status views, ban filtering and the loading popup are each driven with Observable.just,
 * Observable.error or a PublishSubject. Popups are checked through the texts AppRun reports as
 * shown, after idling the main looper.
 */
package app.applib

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.applib.request.ErrorCodes
import app.applib.request.IBan
import app.applib.request.IRoot
import app.applib.request.LoadType
import app.applib.request.bindLoading
import app.applib.request.bindRefreshLayout
import app.applib.request.bindStatusView
import app.applib.request.doOnEmpty
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import app.applib.request.filterOutBan
import com.classic.common.MultipleStatusView
import com.google.gson.JsonParseException
import com.tornebex.office.AppRun
import com.tornebex.office.bean.RootBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import javax.net.ssl.SSLHandshakeException

@RunWith(RobolectricTestRunner::class)
class RequestHelpersTest {

    /**
     * The message is msg followed by the code, so a failure can be traced to the result it came
     * from.
     */
    private fun root(code: String, data: String?) = RootBean<String>().apply {
        this.code = code
        this.message = "msg$code"
        this.data = data
    }

    private fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun successEmptyAndFailedResultsReachTheirCallbacks() {
        val seen = ArrayList<String>()
        // Three results: code 200 with data, code 200 with null data, and code 500.
        Observable.just(root("200", "data"), root("200", null), root("500", "x"))
            .doOnSuccess<String, RootBean<String>> { seen += "success:$it" }
            .doOnEmpty<String, RootBean<String>> { seen += "empty" }
            .doOnFailed<String, RootBean<String>> { seen += "failed:${it.errorCode}:${it.errorMessage}" }
            .subscribe()
        // Each result reaches exactly one callback, in emission order, and the failed one keeps
        // its own code and message.
        assertEquals(listOf("success:data", "empty", "failed:500:msg500"), seen)
    }

    @Test
    fun eachFailureKindIsMappedToItsCodeAndText() {
        // A 404 response maps to code and message 404.
        val http = HttpException(Response.error<String>(404, ResponseBody.create(null, "")))
        val cases = listOf(
            http to ("404" to "404"),
            JsonParseException("bad") to (ErrorCodes.parseErrorCode to "解析错误"),
            ConnectException() to (ErrorCodes.noNetworkCode to "当前无网络连接"),
            SSLHandshakeException("cert") to (ErrorCodes.sslErrorCode to "证书验证失败"),
            IllegalStateException() to (ErrorCodes.unknownErrorCode to "未知错误")
        )
        for ((error, expected) in cases) {
            var result: IRoot<String?>? = null
            Observable.error<RootBean<String>>(error)
                .doOnFailed<String, RootBean<String>> { result = it }
                .subscribe({}, {})
            assertEquals(expected, result!!.errorCode to result!!.errorMessage)
            // A mapped error is never a success and carries no data.
            assertFalse(result!!.isSuccess)
            assertNull(result!!.data)
        }
    }

    @Test
    fun refreshLayoutStopsAndStatusViewFollowsTheResult() {
        val context = activity()
        val refresh = SwipeRefreshLayout(context).apply { isRefreshing = true }
        // Refreshing stops even for a failed result.
        Observable.just(root("500", null)).bindRefreshLayout(refresh, LoadType.REFRESH).subscribe()
        assertFalse(refresh.isRefreshing)

        val status = MultipleStatusView(context, null)
        Observable.just(root("200", "data")).bindStatusView(status, LoadType.NEW).subscribe()
        assertEquals(MultipleStatusView.STATUS_CONTENT, status.viewStatus)
        // The predicate decides emptiness: an empty string with code 200 shows the empty status.
        Observable.just(root("200", "")).bindStatusView(status, LoadType.NEW) { it.isEmpty() }.subscribe()
        assertEquals(MultipleStatusView.STATUS_EMPTY, status.viewStatus)
        Observable.just(root("200", "more")).bindStatusView(status, LoadType.MORE).subscribe()
        // A MORE load leaves the status view as it was.
        assertEquals(MultipleStatusView.STATUS_EMPTY, status.viewStatus)

        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        )
        // With an active Wi-Fi network a ConnectException shows the error status.
        Observable.error<RootBean<String>>(ConnectException()).bindStatusView(status, LoadType.NEW).subscribe({}, {})
        assertEquals(MultipleStatusView.STATUS_ERROR, status.viewStatus)
        connectivity.setActiveNetworkInfo(null)
        Observable.error<RootBean<String>>(ConnectException()).bindStatusView(status, LoadType.NEW).subscribe({}, {})
        // With no active network the same error shows the no-network status.
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, status.viewStatus)
    }

    /**
     * Minimal IBan item whose ban flag the test sets.
     */
    private class Answer(override val isBan: Boolean) : IBan

    @Test
    fun aBannedAnswerIsDroppedAndItsDialogLeadsToLogin() {
        val context = activity()
        var relogin = 0
        val passed = Observable.just(Answer(false), Answer(true), Answer(true))
            .filterOutBan(context) { relogin++ }
            .toList().blockingGet()
        // Only the unbanned answer passes, and both banned ones are dropped.
        assertEquals(listOf(false), passed.map { it.isBan })
        ShadowLooper.idleMainLooper()
        val shown = AppRun.shownTexts()
        assertTrue(shown.toString(), shown.containsAll(listOf("您已在别的机器登录, 请重新登录", "我知道了")))
        AppRun.clickText("我知道了")
        // One click on the dialog button runs the relogin callback once, although two banned
        // answers came through.
        assertEquals(1, relogin)
    }

    @Test
    fun loadingPopShowsUntilTheFirstAnswer() {
        val context = activity()
        val subject = io.reactivex.subjects.PublishSubject.create<String>()
        // Subscribing alone shows the loading popup with this text.
        subject.bindLoading(context, "正在登录").subscribe()
        ShadowLooper.idleMainLooper()
        assertTrue(AppRun.shownTexts().contains("正在登录"))
        subject.onNext("done")
        ShadowLooper.idleMainLooper()
        // The first item closes the popup.
        assertFalse(AppRun.shownTexts().contains("正在登录"))
    }
}
