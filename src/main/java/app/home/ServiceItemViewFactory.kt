/*
 * Inflates the home service item layout into the given parent, as a named method and as a
 * (ViewGroup, Int) -> View function. The view type argument is never used.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import app.format.switchmap.inflateLayout
import com.lanzhou.government.office.R

object ServiceItemViewFactory : (ViewGroup, Int) -> View {
    fun createServiceItemView(
        parent: ViewGroup,
        viewType: Int
    ): View {
        return parent.inflateLayout(R.layout.item_home_service)
    }

    override fun invoke(parent: ViewGroup, viewType: Int): View = createServiceItemView(parent, viewType)
}
