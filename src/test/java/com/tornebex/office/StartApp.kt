/*
 * Drives the app from its launcher activity through a first and a later run, saving a numbered PNG
 * and printing the visible texts of each screen it reaches. start() starts AppServer and the
 * keystore hook, then uses follow() to chain through the screens the app opens by itself. It then
 * taps the guide's enter button, the main tabs and the account row, and logs in from the screen
 * that row opens. Every screen passes through show(), which shares the shots counter, so the files
 * sort in the order the screens were seen.
 */
package com.tornebex.office

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import appserver.AppServer
import com.lanzhou.government.office.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity with the app-server stand-in running,
 * follows the screens the app opens, prints each and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * Counts the screens saved so far; show() increments it before formatting, so the first file
     * is numbered 01.
     */
    private var shots = 0

    @Test
    fun start() {
        AppServer.start()
        keystore.AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        // The intent comes from the package manager, so the run starts at whatever activity the
        // manifest marks as launcher; the !! fails the test if there is none.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        println("== first run")
        val guide = follow(launcher)
        println("-- taps 立即体验 on the last guide page")
        // Until the pager reaches index 2 the enter view is hidden, as StartTest checks, so the
        // page is switched before the click.
        guide.findViewById<ViewPager>(R.id.vp_guide).currentItem = 2
        guide.findViewById<android.view.View>(R.id.tv_enter).performClick()
        // A null from nextStarted means the guide started nothing, and the follow step is then
        // skipped.
        AppRun.nextStarted(guide)?.let { follow(it) }
        println("== later run")
        // The same test starts the launcher again, so the preferences written during the first
        // run, such as the guide flag, make this a later run.
        val main = follow(launcher)
        for ((tab, name) in listOf(R.id.rb_tab_service to "服务", R.id.rb_tab_news to "资讯")) {
            println("-- taps $name")
            main.findViewById<android.view.View>(tab).performClick()
            // A condition that is never true turns waitUntil into a fixed 2.5 s pause that keeps
            // the main looper running while the tab loads.
            AppRun.waitUntil(2500) { false }
            show(main)
        }
        println("-- taps 我的, then its account row")
        main.findViewById<android.view.View>(R.id.rb_tab_user).performClick()
        AppRun.waitUntil(1500) { false }
        show(main)
        main.findViewById<android.view.View>(R.id.layout_info).performClick()
        // Robolectric only records started activities, so the account row's intent is launched by
        // hand; the !! fails if the tap started none.
        val login = AppRun.launch(AppRun.nextStarted(main)!!)
        show(login)
        println("-- logs in as zhangwei")
        login.findViewById<android.widget.EditText>(R.id.et_account).setText("zhangwei")
        login.findViewById<android.widget.EditText>(R.id.et_password).setText("Zw123456")
        login.findViewById<android.view.View>(R.id.tv_login).performClick()
        // The login screen finishing is the success signal and may take up to the 20 s default;
        // the fixed pause after it lets main refresh before the last shot.
        AppRun.waitUntil { login.isFinishing }
        AppRun.waitUntil(1500) { false }
        show(main)
    }

    /** Shows [intent]'s screen and each screen the app opens from it by itself; returns the last one. */
    private fun follow(intent: Intent): Activity {
        var activity = AppRun.launch(intent)
        while (true) {
            AppRun.waitUntil(1500) { false }
            show(activity)
            // The loop waits up to 9 s for a screen started by the current one. When none comes,
            // that activity is returned, so a splash is followed on to whatever it opens.
            activity = AppRun.nextStarted(activity, 9000)?.let { AppRun.launch(it) } ?: return activity
        }
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        // Two-digit numbering keeps the files sorted up to 99 shots, and the path is relative to
        // the working directory.
        val file = File("target/screens/%02d-%s.png".format(++shots, name))
        AppRun.savePng(activity, file)
        println("[screen] $name: ${AppRun.visibleTexts(activity.window.decorView).joinToString(" | ")}  ($file)")
    }
}
