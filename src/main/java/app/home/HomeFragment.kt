/*
 * Home page fragment. On lazy init it first shows the HomeConfigBean cached in the default Realm.
 * It then requests the home config and the card list for the user's paper number. Both responses
 * go to updaters that share two Ref holders. When both streams complete, the cache is read and
 * shown again. show fills five RecyclerViews and a notice line from one config through the shared
 * bind helper.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.manager.AccountManager
import app.applib.request.disposeRequest
import app.applib.request.doOnSuccess
import app.format.switchmap.loadImage
import com.app.applib.base.BaseFragment
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.lanzhou.government.office.R
import com.tornebex.office.bean.home.CardBean
import com.tornebex.office.bean.home.HomeConfigBean
import com.tornebex.office.navigation.openH5
import com.tornebex.office.http.RetrofitProvider
import com.tornebex.office.ui.notice.NoticeActivity
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmList
import network.api.HomeService
import org.jetbrains.anko.startActivity
import kotlin.jvm.internal.Ref

/**
 * 首页: 首页配置与卡包, 先显示缓存, 两者都到达后替换缓存再显示
 */
class HomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    /**
     * The cache is shown before the requests start, so the page has content while they are
     * pending.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        showCachedConfig()
        // Null when no account info is saved; it is passed to both requests as is.
        val papersNumber = AccountManager.instance.getAccountInfo()?.papernumber
        val service = RetrofitProvider.retrofit.create(HomeService::class.java)
        // Both updaters get the same two holders in swapped order, so each can see what the other
        // stored.
        val cardList = Ref.ObjectRef<RealmList<CardBean>?>()
        val config = Ref.ObjectRef<HomeConfigBean?>()
        // merge completes only after both requests complete, so the refresh in doOnComplete runs
        // once, after both. If either request errors, the refresh does not run.
        Observable.merge(
            service.homeConfig(papersNumber).disposeRequest(this).doOnSuccess(HomeConfigCardUpdater(cardList, config)),
            service.bagList(papersNumber).disposeRequest(this).doOnSuccess(CardListUpdater(config, cardList))
        ).doOnComplete { showCachedConfig() }
            .subscribe({}, StackTracePrinter)
    }

    private fun showCachedConfig() {
        // Reads every cached HomeConfigBean into a list; the filter and map then decide what
        // reaches show.
        Observable.just(Realm.getDefaultInstance().where(HomeConfigBean::class.java).findAll().toList())
            .filter(HomeConfigNonEmptyPredicate)
            .map(HomeConfigFirstMapper)
            .subscribe({ show(it) }, StackTracePrinter)
    }

    private fun <T> RecyclerView.bind(
        list: List<T>?, factory: (ViewGroup, Int) -> View, bind: View.(T) -> Unit
    ) {
        // A null list binds as empty. The captured items are the same list the adapter was given,
        // so positions index it directly.
        val items = list.orEmpty()
        adapter = BaseRecyclerViewAdapter(items) {
            setCreateItem(factory)
            setBindItem { _, position -> bind(items[position]) }
        }
    }

    /**
     * Every item layout must contain the image and text views with these ids.
     */
    private fun View.item(image: String?, text: String?) {
        findViewById<ImageView>(R.id.iv_home_item).loadImage(image)
        findViewById<TextView>(R.id.tv_home_item).text = text
    }

    private fun show(config: HomeConfigBean) {
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.rv_home_banner).bind(config.banner, BannerItemViewFactory) { banner ->
            item(banner.imageUrl, banner.title)
            // Banners and cards open with level 0, while recommend and subarea items pass their
            // own level.
            setOnClickListener { activity?.openH5(banner.url, 0, banner.paramname) }
        }
        root.findViewById<TextView>(R.id.tv_home_notice).apply {
            // Uses the first pushed notice title, or a fixed title when there is none.
            text = config.infoPush?.firstOrNull()?.vc_title ?: "最新公告"
            setOnClickListener { activity?.startActivity<NoticeActivity>() }
        }
        root.findViewById<RecyclerView>(R.id.rv_home_recommend).bind(config.recommendService, RecommendItemViewFactory) { bean ->
            item(bean.imageUrl, bean.shortName ?: bean.name)
            setOnClickListener { activity?.openH5(bean.url, bean.level, bean.paramname) }
        }
        root.findViewById<RecyclerView>(R.id.rv_home_service).bind(config.service, ServiceItemViewFactory) { bean ->
            item(bean.imageUrl, bean.name)
            // Service items use a clicks stream instead of a click listener. Each click goes
            // through ServiceTypeIdPoster(bean), and the Disposable is not kept.
            clicks().doOnNext(ServiceTypeIdPoster(bean)).subscribe()
        }
        root.findViewById<RecyclerView>(R.id.rv_home_card).bind(config.card, CardItemViewFactory) { card ->
            item(card.imageurl, card.cardname)
            setOnClickListener { activity?.openH5(card.url, 0, card.paramname) }
        }
        root.findViewById<RecyclerView>(R.id.rv_home_subarea).bind(config.subarea, SubareaItemViewFactory) { bean ->
            item(bean.imageUrl, bean.name)
            setOnClickListener { activity?.openH5(bean.url, bean.level, bean.paramname) }
        }
    }
}
