/*
 * View lookups for the news fragment; requireView throws IllegalStateException when the fragment
 * has no view yet or any longer.
 */
package kotlinx.android.synthetic.main.fragment_news

import androidx.fragment.app.Fragment
import com.lanzhou.government.office.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

val Fragment.tabs_news: TabLayout get() = requireView().findViewById(R.id.tabs_news)
val Fragment.vp_news: ViewPager get() = requireView().findViewById(R.id.vp_news)
