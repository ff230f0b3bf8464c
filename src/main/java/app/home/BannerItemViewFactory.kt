/*
 * Inflates the home banner item layout into the given parent. It works as a named method and as a
 * (ViewGroup, Int) -> View function, and it ignores viewType.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import app.format.switchmap.inflateLayout
import com.lanzhou.government.office.R

object BannerItemViewFactory : (ViewGroup, Int) -> View {
    fun createBannerItemView(
        parent: ViewGroup,
        viewType: Int
    ): View {
        return parent.inflateLayout(R.layout.item_home_banner)
    }

    override fun invoke(parent: ViewGroup, viewType: Int): View = createBannerItemView(parent, viewType)
}
