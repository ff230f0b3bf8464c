/*
 * Shows a paged list of bulletins or notifications, with pull-to-refresh and load-more. Lazy view
 * setup wires the refresh layout's listeners and starts an automatic refresh, which calls
 * requestData. requestData picks the endpoint from the fragment's key, fetches a page and updates
 * mNoticeList and mPage. refreshNotice then shows the list. The adapter's binder reads mNoticeList
 * by position, so the list must hold the current items whenever the adapter is notified.
 */
package ui.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.applib.base.BaseFragment
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.app.applib.tools.formatDate
import com.app.applib.util.inflate
import app.applib.request.LoadType
import com.app.applib.tools.lifecycle.bindLifecycle
import app.applib.request.bindRefreshLayout
import app.applib.request.bindStatusView
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import com.app.applib.tools.rx.bind
import network.api.HomeService
import com.tornebex.office.bean.PageBean
import com.tornebex.office.bean.RootBean
import com.tornebex.office.bean.home.BulletinBean
import com.tornebex.office.bean.home.NoticeBean
import com.tornebex.office.navigation.openBulletinDetail
import com.tornebex.office.http.RetrofitProvider
import com.google.android.flexbox.FlexboxLayout
import com.lanzhou.government.office.R
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.classic.common.MultipleStatusView
import com.jakewharton.rxbinding3.view.clicks
import es.dmoral.toasty.Toasty
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class NoticeFragment() : BaseFragment() {
    /**
     * Stores the key in arguments rather than a field, so the value is still there when the system
     * recreates the fragment through the no-arg constructor.
     */
    constructor(key: Int) : this() {
        arguments = Bundle().apply { putInt("key", key) }
    }

    /**
     * Read from arguments on each access; 0 selects the bulletin endpoint and any other value the
     * notification endpoint.
     */
    private val key get() = requireArguments().getInt("key")


    private val mNoticeList = arrayListOf<BulletinBean>()

    /**
     * Page number of the last successful load, starting at 1.
     */
    private var mPage = 1

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        requireView().findViewById<MaterialHeader>(R.id.refresh_header).setColorSchemeResources(R.color.colorTheme)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            requestData(LoadType.REFRESH)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            requestData(LoadType.MORE)
        }
        // Fires the refresh listener above, so the first page loads through requestData(REFRESH).
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notice, container, false)
    }

    private fun requestData(scene: LoadType) {
        // Load-more asks for the next page and refresh always asks for page 1; e.g. with mPage 3,
        // MORE requests 4 and REFRESH requests 1.
        val load = if (scene.isMore) mPage + 1 else 1
        val req = RetrofitProvider.retrofit.create(HomeService::class.java)
            .let { if (key == 0) it.getBulletin(load) else it.getNotificationNew(load) }
        req.bindLifecycle(this)
            .bindRefreshLayout(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout), scene) { it.isEmpty() }
            .bindStatusView(requireView().findViewById<MultipleStatusView>(R.id.status_view), scene) { it.isEmpty() }
            .doOnSuccess {
                // mPage changes only on success, so a failed load-more asks for the same page
                // again next time.
                mPage = load
                // A refresh replaces the list, while load-more appends to it.
                if (!scene.isMore) mNoticeList.clear()
                mNoticeList.addAll(it)
                refreshNotice()
            }
            .doOnFailed { Toasty.error(context!!, it.errorMessage).show() }
            .bind()
    }

    private fun transformData(originBean: RootBean<PageBean<NoticeBean>>): RootBean<List<BulletinBean>> {
        val resp = RootBean<List<BulletinBean>>()
        resp.code = originBean.code
        resp.message = originBean.message
        resp.data = originBean.data?.list?.map {
            BulletinBean().apply {
                i_id = it.id
                vc_title = it.infoTitle
                vc_describe = it.infoContent
                c_deploytime = it.createDate
                vc_content = it.infoMessage
            }
        }
        return resp
    }

    private fun refreshNotice() {
        val rvNotice = requireView().findViewById<RecyclerView>(R.id.rv_notice)
        // Builds an adapter only when the RecyclerView has none yet; later calls reuse the
        // existing one.
        val noticeAdapter = rvNotice.adapter ?: BaseRecyclerViewAdapter(mNoticeList) {
            setCreateItem { container, _ ->
                container.inflate(R.layout.item_notice)
            }
            setBindItem { _, position ->
                val notice = mNoticeList[position]
                findViewById<TextView>(R.id.tv_title).text = notice.vc_title
                findViewById<TextView>(R.id.tv_time).text = notice.c_deploytime
                // Hides the description row when the text is null or blank, so empty items leave
                // no gap.
                findViewById<TextView>(R.id.tv_description).visibility = if (notice.vc_describe.isNullOrBlank()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_description).text = notice.vc_describe
                // throttleFirst passes the first tap and drops further taps for 1000 ms, so a
                // quick double tap opens the detail screen once.
                findViewById<FlexboxLayout>(R.id.layout_notice_item).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext(object : Consumer<Unit> {
                    override fun accept(w: Unit) {
                        // Uses the raw c_deploytime when formatDate returns null.
                        val time = notice.c_deploytime.formatDate(to = "yyyy-MM-dd") ?: notice.c_deploytime
                        // Builds the download URL by replacing "attach" in the stored path; it
                        // stays null when the item has no attachment.
                        val attachUrl = notice.vc_attach?.replace("attach", "https://files.example/module/download/downfile.jsp?filename=")
                        activity?.openBulletinDetail(notice.vc_title, time = time, source = notice.vc_source, html = notice.vc_content, attach = attachUrl)
                    }
                }).bind()
            }
        }
        // The first load attaches the new adapter, and later loads only call notifyDataSetChanged.
        if (rvNotice.adapter == null) {
            rvNotice.adapter = noticeAdapter
        } else {
            noticeAdapter.notifyDataSetChanged()
        }
    }
}
