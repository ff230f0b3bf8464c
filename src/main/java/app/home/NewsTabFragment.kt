/*
 * Shows three news category pages in a tabbed pager, each built from a category id, with tab
 * labels taken from a title list in the same order. All setup happens on lazy init.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.applib.base.BaseFragment
import app.ui.pager.FragmentPageAdapter
import com.lanzhou.government.office.R
import kotlinx.android.synthetic.main.fragment_news.*

class NewsTabFragment : BaseFragment() {

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // The tab layout takes its labels and selection from the pager's adapter.
        tabs_news.setupWithViewPager(vp_news)

        // One page per news category id, in the same order as the titles below.
        val contentFragments = arrayListOf(
            NewsCategoryFragment("122"),
            NewsCategoryFragment("127"),
            NewsCategoryFragment("123")
        )
        val titles = arrayListOf("党政动态", "通知公告", "热点关注")

        vp_news.adapter =
            FragmentPageAdapter(childFragmentManager, contentFragments as ArrayList<Fragment>, titles)
        // With a limit of two pages on each side, all three category fragments stay attached, so
        // each keeps its loaded list when the user switches tabs.
        vp_news.offscreenPageLimit = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_news, container, false)
}
