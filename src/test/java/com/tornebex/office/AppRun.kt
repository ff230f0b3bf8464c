package com.tornebex.office

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.tornebex.office.ui.LoginActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Runs the app's own screens under Robolectric: waits on real time while the main looper runs. */
object AppRun {

    /**
     * Each round advances the paused main looper 20 ms, then sleeps 20 ms of real time. Posted
     * delays and background threads both progress. The default 20 s allows about 1000 rounds.
     */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        // One last check catches a condition that turned true during the final sleep.
        return condition()
    }

    /**
     * Starts [intent]'s activity on a device with a phone's memory class, which sizes Glide's caches, with a
     * WorkManager of this test's application (Robolectric keeps static singletons from earlier tests).
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val application = RuntimeEnvironment.getApplication()
        // 256 MB phone memory class.
        shadowOf(application.getSystemService(ActivityManager::class.java)).setMemoryClass(256)
        WorkManagerImpl.setDelegate(null)
        WorkManager.getInstance(application)
        // The intent must name an explicit component. setup runs create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    fun launch(activity: Class<out Activity>): Activity = launch(Intent(RuntimeEnvironment.getApplication(), activity))

    /** Logs in on the login screen ([tab] 0: natural person, 1: legal person); finishing means it succeeded. */
    fun login(tab: Int, account: String, password: String): LoginActivity {
        val activity = launch(LoginActivity::class.java) as LoginActivity
        activity.tab_identity.currentTab = tab
        activity.et_account.setText(account)
        activity.et_password.setText(password)
        // Counts toasts before the click. A new toast means login failed, while finishing means it
        // succeeded. The caller checks which.
        val toasts = ShadowToast.shownToastCount()
        activity.tv_login.performClick()
        waitUntil { activity.isFinishing || ShadowToast.shownToastCount() > toasts }
        return activity
    }

    /** The next activity the app starts from [activity], or null when none starts within [timeoutMs]. */
    fun nextStarted(activity: Activity, timeoutMs: Long = 10_000): Intent? {
        var next: Intent? = null
        waitUntil(timeoutMs) {
            // nextStartedActivity removes the intent it returns, so each start is reported once.
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next
    }

    fun visibleTexts(view: View): List<String> = when {
        // isShown also checks every ancestor, so hidden subtrees are skipped whole.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The root views of every window on screen: activities, dialogs and popups. */
    fun windowViews(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    fun shownTexts(): List<String> = windowViews().flatMap { visibleTexts(it) }

    fun clickText(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Windows are searched in order and the first exact match is clicked. firstNotNullOf
        // throws NoSuchElementException when no shown text matches.
        windowViews().firstNotNullOf { find(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun savePng(activity: Activity, file: File) {
        val view = activity.window.decorView
        // createBitmap throws on zero width or height, which a view not yet laid out has.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
