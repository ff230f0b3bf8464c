/*
 * Robolectric tests for lifecycle binding of Rx streams, lazy fragment setup in a ViewPager, retry
 * once the network is back, formatting of seconds, numbers and dates, and soft keyboard detection.
 * Most tests build their own activity and run the main looper by hand with ShadowLooper, so posted
 * work runs only at those points. The retry test waits in real time through AppRun.waitUntil while
 * it changes the shadow network state between waits.
 */
package app.applib

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.work.NetworkType
import app.format.switchmap.FormatMode
import app.format.switchmap.SoftKeyboardHelper
import app.format.switchmap.SoftKeyboardStateListener
import app.format.switchmap.format
import app.format.switchmap.formatDate
import app.format.switchmap.formatSecond
import app.ui.pager.FragmentPageAdapter
import com.app.applib.base.BaseFragment
import com.app.applib.tools.lifecycle.bind
import com.app.applib.tools.rx.RetryWhenNetworkType
import com.tornebex.office.AppRun
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.ConnectException
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LifecycleAndFormatTest {

    @Test
    fun lifecycleTransformerHoldsTheLatestItemUntilTheOwnerIsActive() {
        // Created but not started, so the owner is not active yet.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val subject = PublishSubject.create<String>()
        val received = ArrayList<String>()
        subject.bind(controller.get()).subscribe { received += it }
        subject.onNext("a")
        subject.onNext("b")
        assertEquals(emptyList<String>(), received)
        controller.start().resume()
        subject.onNext("c")
        Observable.just("d").bind(controller.get()).subscribe { received += it }
        // Of the two early items only the latest, b, is delivered on resume, and a is dropped.
        // Later items pass at once, also from a stream bound after resume.
        assertEquals(listOf("b", "c", "d"), received)
    }

    /**
     * Counts onLazyInitView calls to show which pages were set up and how often.
     */
    class Page : BaseFragment() {
        var lazyInits = 0
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?) =
            View(inflater.context)

        override fun onLazyInitView(savedInstanceState: Bundle?) {
            super.onLazyInitView(savedInstanceState)
            lazyInits++
        }
    }

    @Test
    fun baseFragmentInitsOnFirstVisibilityAndFeedsTheTransformer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pages = arrayListOf<Fragment>(Page(), Page())
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        pager.adapter = FragmentPageAdapter(activity.supportFragmentManager, pages, arrayListOf("一", "二"))
        // Lets the fragment transactions and the pager layout finish.
        ShadowLooper.idleMainLooper()
        val (first, second) = pages.map { it as Page }
        // The pager also creates the next page, yet only the visible first page has been set up
        // lazily.
        assertEquals(1 to 0, first.lazyInits to second.lazyInits)

        val received = ArrayList<Int>()
        val subject = PublishSubject.create<Int>()
        subject.bind(second).subscribe { received += it }
        // Emitted while the second page is not yet visible.
        subject.onNext(1)
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        pager.currentItem = 0
        ShadowLooper.idleMainLooper()
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        // Showing the second page twice sets it up once, and going back to the first does not set
        // it up again.
        assertEquals(1 to 1, first.lazyInits to second.lazyInits)
        // The early item reaches the second page once, although the page is shown, hidden and
        // shown again.
        assertEquals(listOf(1), received)
    }

    @Test
    fun retryResubscribesOnceTheNetworkIsBack() {
        val context = RuntimeEnvironment.getApplication()
        // Registers this app's process with the shadow activity manager before the retry begins.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(
            listOf(ActivityManager.RunningAppProcessInfo(context.packageName, Process.myPid(), null)))
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val info = manager.activeNetworkInfo!!
        // Sets the active network's state and pushes validated capabilities to every registered
        // network callback, so listeners see the change.
        fun network(state: NetworkInfo.State) {
            shadowOf(info).setConnectionStatus(state)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            connectivity.setNetworkCapabilities(manager.activeNetwork, capabilities)
            connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
        }
        network(NetworkInfo.State.DISCONNECTED)
        var attempts = 0
        val results = ArrayList<String>()
        // Fails with ConnectException on the first two subscriptions and emits ok on the third.
        Observable.defer { if (attempts++ < 2) Observable.error(ConnectException()) else Observable.just("ok") }
            .retryWhen(RetryWhenNetworkType(null, NetworkType.CONNECTED))
            .subscribe { results += it }
        // The condition is never true, so this waits the full 1.5 s, and only one attempt runs
        // while the network is down.
        AppRun.waitUntil(1_500) { false }
        assertEquals(1, attempts)
        network(NetworkInfo.State.CONNECTED)
        assertTrue(AppRun.waitUntil(10_000) { results.isNotEmpty() })
        // Three attempts in all: the second, made after reconnecting, fails too and is retried
        // while the network stays connected.
        assertEquals(listOf("ok") to 3, results to attempts)
    }

    @Test
    fun secondsDatesAndNumbersAreFormattedByPattern() {
        // 3662 s is 1 h 1 min 2 s. COMPLETE keeps the zero day field and pads each field to its
        // pattern width.
        assertEquals("00天 01小时 01分钟 02秒", formatSecond(3662, "dd天 HH小时 mm分钟 ss秒", FormatMode.COMPLETE))
        // The default pattern and mode leave out the zero day field.
        assertEquals("1小时01分02秒", formatSecond(3662))
        // 3620 s is 1 h 0 min 20 s. EXCEPT_ZERO drops every zero field, here day and minute.
        assertEquals("1小时 20秒", formatSecond(3620, "d天 H小时 m分钟 s秒", FormatMode.EXCEPT_ZERO))
        // 14480 s is 4 h 1 min 20 s. EXCEPT_BEGINNING_ZERO drops only the leading zero day;
        // single-letter H leaves the hour unpadded while mm pads the minute.
        assertEquals("4小时 01分钟 20秒", formatSecond(14480, "d天 H小时 mm分钟 ss秒", FormatMode.EXCEPT_BEGINNING_ZERO))
        // With every field zero the seconds field still appears.
        assertEquals("0秒", formatSecond(0, "m分s秒", FormatMode.EXCEPT_ZERO))
        assertEquals("05", 5.format("00"))
        // Sets the JVM default zone, so epoch 0 formats as 08:00 local time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        assertEquals("1970-01-01 08:00", Date(0).formatDate("yyyy-MM-dd HH:mm"))
    }

    @Test
    fun softKeyboardHelperSeesTheKeyboardAndHidesItOnATapOutsideInputs() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val input = EditText(activity)
        val label = TextView(activity).apply { text = "label" }
        // Two 200-pixel rows: the input on top and a plain label below it.
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(input, LinearLayout.LayoutParams(-1, 200))
            addView(label, LinearLayout.LayoutParams(-1, 200))
        })
        ShadowLooper.idleMainLooper()
        val helper = SoftKeyboardHelper(activity)
        val states = ArrayList<String>()
        helper.registerSoftKeyboardStateListener(object : SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened() { states += "open" }
            override fun onSoftKeyboardClosed() { states += "closed" }
        })
        val decor = activity.window.decorView
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        // A display a third as tall as the decor view is what onGlobalLayout reads here as an open
        // keyboard.
        display.setHeight(decor.height / 3)
        helper.onGlobalLayout()
        assertTrue(helper.isSoftKeyboardOpened)

        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(input, 0)
        // Sends a down event 1 pixel inside the view's top-left corner, in window coordinates.
        fun tap(view: View) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val time = SystemClock.uptimeMillis()
            helper.closeInputNecessary(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 1f, at[1] + 1f, 0))
        }
        tap(input)
        // A tap on an input leaves the soft keyboard shown.
        assertTrue(shadowOf(imm).isSoftInputVisible)
        tap(label)
        // A tap on a view that is not an input hides it.
        assertFalse(shadowOf(imm).isSoftInputVisible)

        display.setHeight(decor.height)
        helper.onGlobalLayout()
        // Each state change is reported once, in order.
        assertEquals(listOf("open", "closed"), states)
    }
}
