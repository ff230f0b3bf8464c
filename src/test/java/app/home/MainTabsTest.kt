/*
 * Drives the home tab, news categories, notices and services tab against the local AppServer,
 * checking what each screen shows and which activity and extras a tap starts. Activities come from
 * AppRun.launch, and each check polls AppRun.waitUntil until the asynchronous server loads reach
 * the views. A news category is tested alone: category() hosts its fragment in a bare activity,
 * and the list and status extensions read that fragment's views. The server is started before each
 * test and again after it, because some tests stop it to simulate an outage.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import appserver.AppServer
import com.classic.common.MultipleStatusView
import com.lanzhou.government.office.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tornebex.office.AppRun
import com.tornebex.office.ui.browse.BrowseActivity
import com.tornebex.office.ui.main.MainActivity
import com.tornebex.office.ui.notice.NoticeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Before
    fun startServer() = AppServer.start()

    /**
     * Starting again after each test brings the server back for the tests that called
     * AppServer.stop.
     */
    @After
    fun restoreServer() = AppServer.start()

    /**
     * Collects every visible text in the window, so a check can wait for server content without
     * knowing which view holds it.
     */
    private fun texts(activity: android.app.Activity) = AppRun.visibleTexts(activity.window.decorView)

    /**
     * commitNow attaches the fragment synchronously, so requireView and the extensions below work
     * as soon as this returns.
     */
    private fun category(id: String): Fragment {
        val activity = AppRun.launch(AppCompatActivity::class.java) as AppCompatActivity
        val fragment = NewsCategoryFragment(id)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private val Fragment.list get() = requireView().findViewById<RecyclerView>(R.id.rv_news)
    /**
     * viewStatus is compared with MultipleStatusView's STATUS_ constants to tell the empty and
     * error states apart.
     */
    private val Fragment.status get() = requireView().findViewById<MultipleStatusView>(R.id.status_view).viewStatus

    @Test
    fun homeTabShowsTheServersContentAndItsServicesGetTheUsersIdNumber() {
        // A finishing login activity counts as a successful login; the account's certificate
        // number and name must then appear in the service URL.
        assertTrue(AppRun.login(0, "zhangwei", "Zw123456").isFinishing)
        val main = AppRun.launch(MainActivity::class.java)
        assertTrue(AppRun.waitUntil { texts(main).containsAll(listOf("“掌上办”上线", "社保医保", "企业服务专区")) })

        // The first recommended item should open BrowseActivity on the service page, with the
        // logged-in user's papernumber and userName as query parameters.
        main.findViewById<RecyclerView>(R.id.rv_home_recommend).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("http://127.0.0.1:18080/h5/service.html?id=s202&papernumber=620102199003151234&userName=张伟",
            shadowOf(main).nextStartedActivity.getStringExtra(BrowseActivity.KEY_URL))
    }

    @Test
    fun newsPagesThroughRefreshAndLoadMoreAndOpensTheDetail() {
        // Category 122 has more than one page: the first load fills 20 rows and one load-more
        // brings the total to 25.
        val news = category("122")
        assertTrue(AppRun.waitUntil { news.list.adapter?.itemCount == 20 })
        // The layout takes a pull only once the first page's refresh has closed.
        val refresh = news.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        assertTrue(AppRun.waitUntil { refresh.state == RefreshState.None })
        // autoLoadMore requests the next page as a pull-up would.
        refresh.autoLoadMore()
        assertTrue(AppRun.waitUntil { news.list.adapter?.itemCount == 25 })

        // The click listener sits on layout_news_item inside the row, not on the row's root view.
        news.list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout_news_item).performClick()
        val detail = shadowOf(news.requireActivity()).nextStartedActivity
        assertEquals(BrowseActivity::class.java.name, detail.component!!.className)
        // The detail is passed as HTML in KEY_DATA, not as a URL. It must hold the title and the
        // date, but not the time-of-day part of the timestamp.
        val html = detail.getStringExtra(BrowseActivity.KEY_DATA)!!
        assertTrue(html, html.contains("市委常委会召开会议") && html.contains("2019-11-28") && !html.contains("09:00:00"))
    }

    @Test
    fun emptyAndFailedListsShowTheirStates() {
        // Category 128 ends empty and 999 ends in error. After AppServer.stop, category 122, which
        // loads in the other tests, also ends in error.
        val empty = category("128")
        assertTrue(AppRun.waitUntil { empty.status == MultipleStatusView.STATUS_EMPTY })
        val refused = category("999")
        assertTrue(AppRun.waitUntil { refused.status == MultipleStatusView.STATUS_ERROR })
        AppServer.stop()
        val down = category("122")
        assertTrue(AppRun.waitUntil { down.status == MultipleStatusView.STATUS_ERROR })
    }

    @Test
    fun noticesListBothKindsAndOpenTheBulletinWithItsAttachment() {
        val notices = AppRun.launch(Intent(org.robolectric.RuntimeEnvironment.getApplication(), NoticeActivity::class.java))
        // Requiring more than ten texts makes sure the rows have arrived, not just the two section
        // headers.
        assertTrue(AppRun.waitUntil { texts(notices).containsAll(listOf("最新公告", "最新发布")) && texts(notices).size > 10 })
        val list = notices.findViewById<RecyclerView>(R.id.rv_notice)
        // Position 0 is the first one divisible by five, so this picks row 0 whenever the list has
        // any rows and throws when it is empty.
        val withAttachment = (0 until list.adapter!!.itemCount).first { it % 5 == 0 }
        list.findViewHolderForAdapterPosition(withAttachment)!!.itemView.performClick()
        val detail = shadowOf(notices).nextStartedActivity
        assertTrue(detail.getStringExtra(BrowseActivity.DOWNLOAD_URL)!!.contains("downfile.jsp?filename="))
        assertEquals("公告详情", detail.getStringExtra(BrowseActivity.KEY_TITLE))
    }

    @Test
    fun aTabTapAfterASmallScrollWithinTheCategoryMovesTheServiceList() {
        val main = AppRun.launch(MainActivity::class.java)
        main.findViewById<View>(R.id.rb_tab_service).performClick()
        val tabs = main.findViewById<TabLayout>(R.id.tab_service_category_1)
        val list = main.findViewById<RecyclerView>(R.id.rv_service_category_1)
        assertTrue(AppRun.waitUntil { tabs.tabCount == 5 && list.childCount > 0 })
        // setScrollState is not public, so reflection fakes the drag and idle transitions around
        // the 5-pixel scroll, as a finger would.
        fun state(state: Int) = ReflectionHelpers.callInstanceMethod<Unit>(list, "setScrollState", ClassParameter.from(Int::class.javaPrimitiveType, state))
        state(RecyclerView.SCROLL_STATE_DRAGGING)
        list.scrollBy(0, 5)
        state(RecyclerView.SCROLL_STATE_IDLE)
        // The condition never holds, so this wait is a fixed 300 ms pause before the tab tap.
        AppRun.waitUntil(300) { false }
        tabs.getTabAt(2)!!.select()
        // Selecting tab 2 should scroll the list until item 2 is the first visible one; the 3000
        // ms limit leaves time for a smooth scroll.
        assertTrue(AppRun.waitUntil(3000) { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 2 })
    }

    @Test
    fun homeShowsTheStoredConfigWhenTheServerIsDownAndItsServicesLeadToTheServicesTab() {
        // The first launch loads the config from the server. The second launch runs with the
        // server stopped and must show the same texts from what was stored.
        val first = AppRun.launch(MainActivity::class.java)
        assertTrue(AppRun.waitUntil { texts(first).contains("企业服务专区") })
        AppServer.stop()
        val offline = AppRun.launch(MainActivity::class.java)
        assertTrue(AppRun.waitUntil { texts(offline).containsAll(listOf("“掌上办”上线", "企业服务专区")) })

        // Tapping the second home service leaves the home tab: the home list is hidden and the
        // services radio button is checked.
        offline.findViewById<RecyclerView>(R.id.rv_home_service).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppRun.waitUntil { offline.findViewById<View>(R.id.rv_home_service).isShown.not() })
        assertTrue(offline.findViewById<android.widget.RadioButton>(R.id.rb_tab_service).isChecked)
        offline.findViewById<TextView>(R.id.tv_home_notice).performClick()
    }
}
