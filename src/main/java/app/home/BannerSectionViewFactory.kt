/*
 * Inflates the same home banner item layout as BannerItemViewFactory into the given parent, as a
 * (ViewGroup, Int) -> View function. viewType does not change the result.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import app.format.switchmap.inflateLayout
import com.lanzhou.government.office.R

object BannerSectionViewFactory : (ViewGroup, Int) -> View {
    fun createBannerSectionView(
        parent: ViewGroup,
        viewType: Int
    ): View {
        return parent.inflateLayout(R.layout.item_home_banner)
    }

    override fun invoke(parent: ViewGroup, viewType: Int): View = createBannerSectionView(parent, viewType)
}
