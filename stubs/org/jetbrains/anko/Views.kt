// Stand-in for Anko Commons / Anko SDK (org.jetbrains.anko, not served by a registry): the context and view
// helpers the app calls.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

/**
 * Reading these properties throws UnsupportedOperationException in this stub, while Anko throws
 * its own AnkoException.
 */
var View.backgroundColorResource: Int
    get() = throw UnsupportedOperationException("write-only property")
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("write-only property")
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("write-only property")
    set(resId) = setImageResource(resId)

fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

class AttemptResult<out T>(val value: T?, val error: Throwable?)

inline fun <T> attempt(f: () -> T): AttemptResult<T> =
    try {
        AttemptResult(f(), null)
    } catch (e: Throwable) {
        AttemptResult(null, e)
    }
