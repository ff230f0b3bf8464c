/*
 * First-launch guide: three full-screen images in a ViewPager, with the enter button shown on the
 * last page. Entering records in the default preferences that the guide was shown, opens the main
 * screen and finishes this one.
 */
package com.tornebex.office.ui.guide

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.constants.PreferenceKeys
import com.lanzhou.government.office.R
import com.tornebex.office.ui.main.MainActivity
import org.jetbrains.anko.startActivity

/**
 * 首次启动的引导页, 离开后不再显示.
 */
class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        // Each ImageView is built once and reused. instantiateItem adds that page's own view and
        // destroyItem removes the same view.
        val pages = arrayListOf(R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3).map {
            ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(it)
            }
        }
        val enter = findViewById<View>(R.id.tv_enter)
        findViewById<ViewPager>(R.id.vp_guide).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = pages.size

                // Items are the views themselves, so matching is by identity.
                override fun isViewFromObject(view: View, any: Any) = view == any

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    container.addView(pages[position])
                    return pages[position]
                }

                override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                    container.removeView(pages[position])
                }
            }
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Only selecting the last page shows the button; moving back hides it again.
                    enter.isVisible = position == pages.size - 1
                }
            })
        }
        enter.setOnClickListener {
            // The core-ktx edit block applies the change without blocking.
            PreferenceManager.getDefaultSharedPreferences(this).edit {
                putBoolean(PreferenceKeys.displayedGuide, true)
            }
            startActivity<MainActivity>()
            // Finishing means Back from the main screen does not return to the guide.
            finish()
        }
    }
}
