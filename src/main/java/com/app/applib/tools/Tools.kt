/*
 * Helpers for inflating a layout into a ViewGroup and for reformatting a date string from one
 * pattern to another.
 */
package com.app.applib.tools

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.app.applib.util.inflate
import java.text.SimpleDateFormat
import java.util.Locale

fun ViewGroup.inflateView(@LayoutRes layoutId: Int): View = inflate(layoutId)

/**
 * 日期字符串换格式, 无法解析时为 null
 */
fun String?.formatDate(to: String, from: String = "yyyy-MM-dd HH:mm:ss"): String? {
    // Both patterns use the China locale. A null receiver returns null before any parsing. Text
    // that does not match from raises ParseException, which also maps to null, and characters
    // after a successful match are ignored by parse.
    return try {
        SimpleDateFormat(from, Locale.CHINA).parse(this ?: return null)?.let { SimpleDateFormat(to, Locale.CHINA).format(it) }
    } catch (e: java.text.ParseException) {
        null
    }
}
