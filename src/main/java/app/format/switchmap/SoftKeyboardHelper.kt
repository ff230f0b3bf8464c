/*
 * Detects the soft keyboard opening and closing by listening to global layouts of an activity's
 * decor view and comparing the view's height with its visible display frame. Registered
 * SoftKeyboardStateListener instances are notified only on transitions. The activity and decor
 * view are held through weak references, so layout callbacks do nothing once either has been
 * collected. closeInputNecessary takes touch events and hides the keyboard when a press lands
 * outside every EditText.
 */
package app.format.switchmap

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.children
import org.jetbrains.anko.dip
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * A class for monitoring changes in soft keyboard states.
 * */
class SoftKeyboardHelper(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private val listeners: MutableList<SoftKeyboardStateListener> = ArrayList()
    private val activityRef: WeakReference<Activity>
    private val decorViewRef: WeakReference<View>

    /**
     * Last state seen by onGlobalLayout; it starts false, so a keyboard that is already open is
     * reported as an opening.
     */
    var isSoftKeyboardOpened = false
        private set

    init {
        val decorView = activity.window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)

        activityRef = WeakReference(activity)
        decorViewRef = WeakReference(decorView)
    }

    private fun notifyOnSoftKeyboardOpened() = listeners.forEach { listener -> listener.onSoftKeyboardOpened() }
    private fun notifyOnSoftKeyboardClosed() = listeners.forEach { listener -> listener.onSoftKeyboardClosed() }

    fun registerSoftKeyboardStateListener(listener: SoftKeyboardStateListener) { listeners.add(listener) }

    fun unRegisterSoftKeyboardStateListener(listener: SoftKeyboardStateListener) { listeners.remove(listener) }

    override fun onGlobalLayout() {
        val activity: Activity? = activityRef.get()
        val decorView: View? = decorViewRef.get()

        if (activity == null || decorView == null)
            return

        val windowVisibleDisplayTop = Rect()
        decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayTop)

        // Open means more than 200 dp of the decor view lies below the visible frame; for example,
        // a 2000 px view with frame bottom 1200 px hides 800 px, which exceeds 200 dp (600 px at
        // density 3).
        val isSoftKeyboardOpened = decorView.height - windowVisibleDisplayTop.bottom > activity.dip(200)

        // An unchanged state returns early, so listeners hear only transitions.
        if (this.isSoftKeyboardOpened == isSoftKeyboardOpened)
            return

        if (isSoftKeyboardOpened)
            notifyOnSoftKeyboardOpened()
        else
            notifyOnSoftKeyboardClosed()

        this.isSoftKeyboardOpened = isSoftKeyboardOpened
    }

    /**
     * close soft keyboard when user click on other view
     */
    fun closeInputNecessary(ev: MotionEvent?) {
        ev ?: return

        // Only presses made while the keyboard is believed open are checked; moves and releases
        // are ignored.
        if (ev.action == MotionEvent.ACTION_DOWN && isSoftKeyboardOpened) {
            decorViewRef.get()?.let {
                if (isShouldHideInput(it, ev.x, ev.y))
                    activityRef.get()?.let { activity -> hideSoftInput(activity) }
            }
        }
    }

    private fun isShouldHideInput(v: View, x: Float, y: Float): Boolean {
        return !v.isEditText(x, y)
    }

    /**
     * is point in on a EditText
     */
    private fun View?.isEditText(x: Float, y: Float): Boolean {
        if (this == null)
            return false

        val location = IntArray(2)
        this.getLocationInWindow(location)

        decorViewRef.get()?.let{

            val decorViewlocation = IntArray(2)
            it.getLocationInWindow(decorViewlocation)

            // The view's window position is made relative to the decor view before the hit test
            // against x and y.
            val top = location[1] - decorViewlocation[1]
            val bottom = top + this.height
            val left = location[0] - decorViewlocation[0]
            val right = left + this.width

            // A hit on a ViewGroup recurses into its children, so a press counts only when some
            // EditText under the point contains it.
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return when (this) {
                    is EditText -> true
                    is ViewGroup -> children.any { it.isEditText(x, y) }
                    else -> false
                }
            }
        }
        return false
    }

    companion object {

        @JvmStatic
        fun showSoftInput(activity: Activity) {
            val inputMethodManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Targets whichever view currently holds focus inside the decor view.
            inputMethodManager.showSoftInput(activity.window.decorView.findFocus(), 0)
        }

        @JvmStatic
        fun hideSoftInput(activity: Activity) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard through the decor view's window token, whichever view holds
            // focus.
            inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }
}
