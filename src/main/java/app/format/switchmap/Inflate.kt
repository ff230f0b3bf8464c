/*
 * Shorthand that forwards a layout resource id to the applib inflate extension on this ViewGroup.
 */
package app.format.switchmap

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.app.applib.util.inflate

fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int): View = inflate(layoutId)
