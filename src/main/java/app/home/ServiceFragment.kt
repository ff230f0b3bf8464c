/*
 * Shows a two-level list of service categories loaded from a network endpoint, with a tab row that
 * mirrors the outer list so that picking a tab scrolls to its category and scrolling moves the tab
 * highlight. A pull-to-refresh runs the request, and each response rebuilds the tabs and refills
 * mServiceList, which backs the outer adapter. Each outer row builds an inner adapter for its
 * nested services. A category id from a sticky event-bus value waits in mServiceTypeId until a
 * delayed scroll can use it, and the three scroll and tab subscriptions share the two watch flags
 * so their updates do not echo each other.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.app.applib.base.BaseFragment
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.app.applib.tools.inflateView
import app.format.switchmap.loadImageDrawable
import app.applib.request.LoadType
import app.applib.request.bindRefreshLayout
import app.applib.request.bindStatusView
import app.applib.request.disposeRequest
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import com.app.applib.tools.rx.bindRetry
import app.account.NoticeSubscriber
import network.api.ServiceTypeService
import com.tornebex.office.bean.service.ServiceBean
import com.tornebex.office.navigation.openH5
import com.tornebex.office.navigation.openServiceHall
import com.tornebex.office.navigation.openServiceSearch
import com.tornebex.office.http.RetrofitProvider
import com.jakewharton.rxbinding3.material.selections
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanzhou.government.office.R
import es.dmoral.toasty.Toasty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_services.*
import kotlinx.android.synthetic.main.item_service_category_1.view.*
import kotlinx.android.synthetic.main.item_service_category_2.view.*
import org.jetbrains.anko.attempt
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import java.util.concurrent.TimeUnit

class ServiceFragment : BaseFragment() {

    /**
     * The one backing list for the tabs and the outer adapter. It is cleared and refilled in place
     * on every successful load, so the adapter's lambdas always read current data.
     */
    private val mServiceList = ArrayList<ServiceBean>()

    // Keep list scrolling and tab selection from triggering each other
    private var isWatchRv = true
    /**
     * When false, the next tab selection came from list scrolling and is swallowed once.
     */
    private var isWatchTab = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_services, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        bindTabAndRecyclerView()
        // Taps within one second of the first are dropped, so a double tap opens search only once.
        iv_search.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).doOnNext {
            activity?.let { openServiceSearch(it) }
        }.subscribe()
        refresh_header.setColorSchemeResources(*intArrayOf(R.color.colorTheme))
        refresh_layout.setOnRefreshListener { requestData(LoadType.REFRESH) }
        // Firing the refresh listener here performs the first load.
        refresh_layout.autoRefresh()

        // A sticky observer also gets a value posted before it subscribed. If no data is loaded
        // yet, the id stays pending and the scroll after the next load consumes it.
        LiveEventBus.get("HOME_SERVICE_TYPE_ID", String::class.java).observeSticky(this) {
            mServiceTypeId = it
            scrollToServiceType()
        }
    }

    /**
     * Pending category id to scroll to. It stays set while the list is empty.
     */
    private var mServiceTypeId: String? = null

    /**
     * Both the refresh layout and the status view treat an empty result list as the empty state,
     * through the isEmpty lambdas.
     */
    private fun requestData(scene: LoadType) {
        RetrofitProvider.retrofit.create(ServiceTypeService::class.java).getServiceTypeList()
            .disposeRequest(this)
            .bindRefreshLayout(refresh_layout, scene) { it.isEmpty() }
            .bindStatusView(status_view, scene) { it.isEmpty() }
            .doOnSuccess {
                // One tab is created per category in response order, so tab index equals outer
                // list position. The scroll and tab handlers rely on this.
                tab_service_category_1.removeAllTabs()
                it.forEach { item ->
                    tab_service_category_1.addTab(tab_service_category_1.newTab().setText(item.name))
                }
                mServiceList.clear()
                mServiceList.addAll(it)
                refreshServiceCategory()
            }
            .doOnFailed {
                Toasty.error(activity!!, it.errorMessage).show()
            }
            .bindRetry()
    }

    private fun refreshServiceCategory() {
        // The adapter is built only on the first load. Later loads reuse it and just notify,
        // because its lambdas read mServiceList directly.
        val adapter = rv_service_category_1.adapter ?: BaseRecyclerViewAdapter(mServiceList) {
            // One view pool is shared by every inner list this adapter creates, so inner item
            // views can be reused across outer rows.
            val recycledViewPool = RecyclerView.RecycledViewPool()
            onCreateItem { container, _ -> container.inflateView(R.layout.item_service_category_1) }
            onBindItem { _, position ->
                val bean = mServiceList[position]
                tv_service_category_1_title.text = bean.name
                val category2 = bean.lzServiceList
                val innerLayoutManager = rv_service_category_2.layoutManager as? LinearLayoutManager
                // Detached inner rows hand their children back to the shared pool.
                innerLayoutManager?.recycleChildrenOnDetach = true
                rv_service_category_2.setRecycledViewPool(recycledViewPool)
                rv_service_category_2.adapter = BaseRecyclerViewAdapter(category2) {
                    onCreateItem { container, _ -> container.inflateView(R.layout.item_service_category_2) }
                    onBindItem { _, position ->
                        val category2Bean = category2[position]
                        var picUrl = category2Bean.imageUrl
                        // Image paths that do not start with "http" (which also covers "https")
                        // get a fixed base prefixed.
                        if (!picUrl.startsWith("http")) {
                            picUrl = "https://portal.example//$picUrl"
                        }
                        // The placeholder shows the first character of the name. If the name is
                        // empty, attempt catches the substring failure and the text falls back to
                        // empty, and the colour is random on each bind.
                        val textDrawable = TextDrawable.builder().beginConfig()
                            .fontSize(requireActivity().sp(14)).textColor(-1).endConfig()
                            .buildRoundRect(attempt { category2Bean.name.substring(0, 1) }.value ?: "", ColorGenerator.DEFAULT.randomColor, requireContext().dip(10))
                        iv_service_category_2_icon.loadImageDrawable(picUrl, placeholderDrawable = textDrawable)
                        tv_service_category_2_name.text = category2Bean.name
                        // Hides the divider on the last inner item. With 3 items, positions 0 and
                        // 1 show it and position 2 hides it.
                        line.visibility = if (position >= category2.size - 1) View.GONE else View.VISIBLE
                        layout_service_item.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).doOnNext {
                            // On each accepted tap the notice subscription runs before navigation.
                            // Type 3 opens the service hall, and any other type opens the item's
                            // url with its level and paramname.
                            NoticeSubscriber.subscribeNotice(category2Bean.id)
                            if (category2Bean.type != 3) {
                                activity?.let { activity ->
                                    activity.openH5(url = category2Bean.url, level = category2Bean.level, paramname = category2Bean.paramname)
                                }
                            } else {
                                activity?.let { activity ->
                                    activity.openServiceHall()
                                }
                            }
                        }.bindRetry()
                    }
                }
            }
            itemCount { mServiceList.size }
        }

        // The adapter is attached on first use and otherwise refreshed.
        if (rv_service_category_1.adapter == null) {
            rv_service_category_1.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
        // Every load retries a pending category scroll.
        scrollToServiceType()
    }

    private fun scrollToServiceType() {
        // Runs once on the main thread after 300 ms. The id is cleared after one attempt with data
        // present, whether or not a category matched.
        Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).doOnNext {
            if (mServiceTypeId == null) return@doOnNext
            if (mServiceList.isEmpty()) return@doOnNext
            val index = mServiceList.indexOfFirst { it.id == mServiceTypeId }
            (rv_service_category_1.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            mServiceTypeId = null
        }.bindRetry()
    }

    private fun bindTabAndRecyclerView() {
        rv_service_category_1.scrollStateChanges().doOnNext {
            // State 0 is idle: once scrolling settles, the tab at the first visible position is
            // selected, with isWatchTab cleared only when that tab's selection will fire, so the
            // selection handler does not scroll the list again.
            if (it == 0 && isWatchRv) {
                (rv_service_category_1.layoutManager as? LinearLayoutManager)?.let {
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    val tabIndex = tab_service_category_1.getTabAt(firstVisibleItemPosition)
                    // For example, if the first visible row is 2 and tab 2 is already selected,
                    // select() fires no selection, so isWatchTab stays true. If tab 2 is not
                    // selected, the flag becomes false and the coming selection is swallowed.
                    isWatchTab = tabIndex == null || tabIndex.isSelected
                    tabIndex?.select()
                }
            }
        }.subscribe()

        rv_service_category_1.scrollEvents().doOnNext {
            // A user drag turns list-driven tab updates back on after a tab tap turned them off.
            if (rv_service_category_1.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isWatchRv = true
            }

            if (isWatchRv) {
                // setScrollPosition only moves the indicator. The flag is cleared so that any
                // selection arriving before the idle handler resets it is ignored.
                isWatchTab = false
                (rv_service_category_1.layoutManager as? LinearLayoutManager)?.let {
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    tab_service_category_1.setScrollPosition(firstVisibleItemPosition, 0f, true)
                }

            }
        }.subscribe()

        // A selection is swallowed once while isWatchTab is false, and the flag is reset.
        // Otherwise list-watching is turned off so the programmatic scroll does not move the tabs,
        // and the chosen category is scrolled to the top.
        tab_service_category_1.selections().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (!isWatchTab) {
                isWatchTab = true
                return@doOnNext
            }
            isWatchRv = false
            (rv_service_category_1.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it.position, 0)
        }.subscribe()
    }

}
