/*
 * A RelativeLayout that inflates a title bar into itself and fills its title text, navigation icon
 * and background from XML attributes, using default resources when an attribute is absent. The
 * public setters change those same views after construction. The navigation icon calls the hosting
 * Activity's back handling and is hidden when the host is not an Activity or is the root of its
 * task.
 */
package com.app.applib.component

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.app.applib.R
import com.app.applib.util.inflate
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource

class PageBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    init {
        // Passing defStyleAttr as both the style attribute and the style resource means one value
        // serves both lookups; the array is recycled once all attributes have been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PageBar, defStyleAttr, defStyleAttr)
        val title = array.getText(R.styleable.PageBar_title)
        // -1 marks a missing titleColor, which is replaced by colorTitle1 once the layout is
        // inflated.
        val titleColor = array.getResourceId(R.styleable.PageBar_titleColor, -1)
        val navigationIcon = array
            .getResourceId(R.styleable.PageBar_navigationIcon, R.drawable.common_icon_toolbar_back)
        val barBackground = array.getResourceId(R.styleable.PageBar_barBackground, R.color.colorPrimary)

        // The lookups below find their views in this layout, so it has to be inflated into the bar
        // first.
        this.inflate(R.layout.view_page_bar, true)

        val mColorTitle = if (titleColor == -1 )R.color.colorTitle1 else titleColor
        findViewById<TextView>(R.id.tv_actionbar_title).textColorResource = mColorTitle
        // set title
        findViewById<TextView>(R.id.tv_actionbar_title).text = title

        // set navigation Icon
        findViewById<ImageView>(R.id.navigation_icon).setImageResource(navigationIcon)
        // no back icon when there is nothing to go back to
        findViewById<ImageView>(R.id.navigation_icon).visibility =
            if (context !is Activity || context.isTaskRoot) View.GONE else View.VISIBLE
        // bind background
        backgroundColorResource = barBackground

        // bind back event
        findViewById<ImageView>(R.id.navigation_icon).setOnClickListener {
            // The check narrows context to Activity for the back call; a click from a non-Activity
            // host does nothing.
            if (context is Activity) {
                context.onBackPressed()
            }
        }

        array.recycle()

    }

    /**
     * Each setter takes a resource id rather than a resolved color or drawable, and it overrides
     * what init read from attributes.
     */
    fun setBarBackground(@ColorRes barBackground: Int) {
        backgroundColorResource = barBackground
    }

    fun setNavigationIcon(@DrawableRes navigationIcon: Int) {
        findViewById<ImageView>(R.id.navigation_icon).imageResource = navigationIcon
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_actionbar_title).text = title
    }

    fun setTitleColor(@ColorRes titleColor: Int) {
        findViewById<TextView>(R.id.tv_actionbar_title).textColorResource = titleColor
    }
}
