/*
 * Checks the start-up flow against AppServer, which is started before each test. A first run goes
 * from the splash's skip button to the guide, whose last page opens main. A later run goes from
 * the splash to main once the ads end. Start pages fetched from the server are cached in
 * preferences and shown by the next splash. Robolectric only records started activities, so each
 * test launches the next activity itself.
 */
package com.tornebex.office

import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import appserver.AppServer
import com.google.gson.Gson
import com.lanzhou.government.office.R
import com.tornebex.office.bean.StartPageBean
import com.tornebex.office.ui.SplashActivity
import com.tornebex.office.ui.StartPageListToken
import com.tornebex.office.ui.guide.GuideActivity
import com.tornebex.office.ui.main.MainActivity
import android.graphics.drawable.BitmapDrawable
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * A getter, so each use reads the current test's application rather than one captured once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = AppServer.start()

    @Test
    fun firstRunSkipsToTheGuideWhoseLastPageOpensMain() {
        val splash = AppRun.launch(SplashActivity::class.java)
        // Pressing skip avoids waiting out the splash's own timing, so the guide is expected at
        // once.
        splash.findViewById<View>(R.id.layout_skip).performClick()
        assertEquals(GuideActivity::class.java.name, AppRun.nextStarted(splash)?.component?.className)
        assertTrue(splash.isFinishing)

        val guide = AppRun.launch(GuideActivity::class.java)
        val enter = guide.findViewById<View>(R.id.tv_enter)
        // The enter button stays hidden until the pager reaches its last page.
        assertFalse(enter.isShown)
        guide.findViewById<ViewPager>(R.id.vp_guide).currentItem = 2
        enter.performClick()
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted(guide)?.component?.className)
        // This is the flag that laterRunOpensMainWhenTheAdsEnd writes by hand to take the path
        // past the guide.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("DISPLAYED_GUIDE", false))
    }

    @Test
    fun laterRunOpensMainWhenTheAdsEnd() {
        // commit() rather than apply() writes the flag synchronously, before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("DISPLAYED_GUIDE", true).commit()
        val splash = AppRun.launch(SplashActivity::class.java)
        // The wait is 15 s, above the 10 s default, to leave time for the ads to play through.
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted(splash, 15_000)?.component?.className)
    }

    @Test
    fun startPagesFromTheServerAreCachedAndShownNextTime() {
        // The splash is gone before the server's reply arrives.
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setMemoryClass(256)
        // The splash is built directly instead of through AppRun.launch, so the memory class is
        // set above by hand. Only its start-page request is left running.
        org.robolectric.Robolectric.buildActivity(SplashActivity::class.java).create().destroy()
        val prefs = app.getSharedPreferences("StartPage", Context.MODE_PRIVATE)
        assertTrue(AppRun.waitUntil { prefs.getString("StartPage", null) != null })
        val cached: List<StartPageBean> = Gson().fromJson(prefs.getString("StartPage", null), StartPageListToken().type)
        // Three start pages are expected in order, each with an image URL on the server's port.
        assertEquals((1..3).map { "http://127.0.0.1:${AppServer.PORT}/images/start$it.png" }, cached.map { it.imageUrl })

        val ad = AppRun.launch(SplashActivity::class.java).findViewById<ImageView>(R.id.iv_ad)
        // The first pixel must match the served image's color, which shows the cached image was
        // actually loaded into the ad view.
        assertTrue(AppRun.waitUntil { (ad.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == 0xFFEF6C00.toInt() })
    }
}
