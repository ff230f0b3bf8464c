/*
 * Shows a paged news list for one category inside a refresh layout. Both pull-to-refresh and
 * load-more call requestData, which fetches a page from NewsService. On success it updates mPage
 * and mNewsList, then refreshNews binds the list to the RecyclerView. Only the success callback
 * changes this shared state, so a failed load leaves the list and page as they were. Tapping an
 * item opens a detail screen built from that item's fields.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.app.applib.base.BaseFragment
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.app.applib.tools.formatDate
import com.app.applib.util.inflate
import app.applib.request.LoadType
import app.applib.request.bindRefreshLayout
import app.applib.request.bindStatusView
import app.applib.request.disposeRequest
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import com.app.applib.tools.rx.bind
import com.tornebex.office.bean.NewsBean
import com.tornebex.office.http.RetrofitProvider
import com.tornebex.office.navigation.openNewsDetail
import network.api.NewsService
import com.jakewharton.rxbinding3.view.clicks
import com.lanzhou.government.office.R
import es.dmoral.toasty.Toasty
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_news_category.*
import kotlinx.android.synthetic.main.item_news.view.*

class NewsCategoryFragment() : BaseFragment() {
    // The id is kept in the arguments bundle rather than a field, so cataId can still read it when
    // the fragment is recreated through the empty constructor.
    constructor(cataId: String) : this() {
        arguments = Bundle().apply { putString("cataId", cataId) }
    }

    // Throws if the arguments or the key are missing, so instances must be created through the
    // secondary constructor.
    private val cataId get() = requireArguments().getString("cataId")!!

    private val mNewsList = ArrayList<NewsBean>()
    // Number of the last page that loaded successfully; it starts at 1.
    private var mPage = 1

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        refresh_header.setColorSchemeResources(R.color.colorTheme)
        refresh_layout.setOnRefreshListener { requestData(LoadType.REFRESH) }
        refresh_layout.setOnLoadMoreListener { requestData(LoadType.MORE) }
        // Calls the refresh listener, so page 1 loads as soon as the view is lazily initialised.
        refresh_layout.autoRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_news_category, container, false)

    private fun refreshNews() {
        // The adapter is built only on the first call. Later calls reuse the adapter already built
        // over this same mNewsList, so changing the list in place is enough.
        val adapter = rv_news.adapter ?: BaseRecyclerViewAdapter(mNewsList) {
            setCreateItem { container, _ ->
                container.inflate(R.layout.item_news)
            }
            setBindItem { _, position ->
                val newsBean = mNewsList[position]

                tv_title.text = newsBean.vc_title
                tv_time.text = newsBean.c_deploytime
                tv_description.isVisible = !newsBean.vc_describe.isNullOrBlank()
                tv_description.text = newsBean.vc_describe

                // throttleFirst drops further clicks for one second after the first, so a double
                // tap opens only one detail screen.
                layout_news_item.clicks()
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        // Shows the deploy time as a date only, falling back to the raw string
                        // when formatDate returns null.
                        val time = newsBean.c_deploytime.formatDate(
                            to = "yyyy-MM-dd"
                        ) ?: newsBean.c_deploytime
                        activity?.openNewsDetail(
                            title = newsBean.vc_title,
                            date = time,
                            source = newsBean.vc_source,
                            content = newsBean.vc_content
                        )
                    }.bind()
            }
        }
        if (rv_news.adapter == null) {
            rv_news.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    private fun requestData(scene: LoadType) {
        // Loading more asks for the next page; any other load starts again at page 1.
        val newPage = if (scene.isMore) mPage + 1 else 1

        RetrofitProvider.retrofit.create(NewsService::class.java)
            .getNewsList(cataId, newPage)
            .disposeRequest(this)
            .bindRefreshLayout(refresh_layout, scene) { it.isEmpty() }
            .bindStatusView(status_view, scene) { it.isEmpty() }
            .doOnSuccess {
                // The page advances only after success. For example, with mPage at 2, load-more
                // requests page 3; if that fails, mPage stays 2 and the next attempt asks for 3
                // again.
                mPage = newPage
                // A refresh replaces the list, while load-more appends to it.
                if (!scene.isMore) mNewsList.clear()
                mNewsList.addAll(it)
                refreshNews()
            }.doOnFailed {
                Toasty.error(activity!!, it.errorMessage).show()
            }.bind()
    }
}
