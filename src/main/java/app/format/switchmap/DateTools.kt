/*
 * Date and duration formatting helpers for Chinese-locale display. The date and calendar
 * extensions build a new SimpleDateFormat with Locale.CHINA on every call, so no formatter
 * instance is shared between calls. formatSecond works in three steps. It splits a duration into
 * units, cuts its pattern into unit runs and literal separators, then rewrites each run in place
 * according to the FormatMode and joins the pieces.
 */
package app.format.switchmap

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

const val TAG = "DateTools"

/**
 * 日期格式化
 */
fun Date.formatDate(pattern: String = "yyyy年MM月dd日 HH:mm:ss"): String {
    return SimpleDateFormat(pattern, Locale.CHINA).format(this)
}

/**
 * 日期格式化
 */
fun Calendar.formatCalendar(pattern: String = "yyyy年MM月dd日 HH:mm:ss"): String {
    // Only the epoch milliseconds are passed on, so the formatter uses its own default time zone,
    // not the calendar's.
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(this.timeInMillis))
}

fun Calendar.getAMPM(): String {
    // Calendar.AM_PM is 0 for AM, so any other value gives the afternoon label.
    return if (get(Calendar.AM_PM) == 0) "上午" else "下午"
}

/**
 * 格式化秒数
 * @param second 待格式化的秒数
 * @param format 格式化模板
 *
 *  d：天数
 *  H：小时数
 *  m：分钟数
 *  s：秒数
 *
 *  ```
 *  例如：待格式化秒数3662，格式化模板：dd天 HH小时 mm分钟 ss秒，格式化模式：COMPLETE
 *  格式化结果：00天 01小时 01分钟 02秒
 *  ```
 * @param formatMode 格式化模式
 *
 *  COMPLETE //完全格式化
 *            0天 00小时 00分钟 59秒
 *  BEGINNING_NOT_FORMAT（默认） //首段不格式化
 *            1天00小时 00分钟 59秒
 *  EXCEPT_BEGINNING_ZERO //除首段为0不格式化
 *            4小时 01分钟 20秒
 *  NOT_FORMAT_EXCEPT_ZERO //不格式化
 *            1天1小时1分钟(需注意更换分隔字符)
 *  BEGINNING_NOT_FORMAT_EXCEPT_ZERO //首段不格式化并且除首段为0不格式化
 *            4小时 01分钟 20秒
 *  EXCEPT_ZERO //除0不格式化
 *            1小时 20秒
 *  ```
 *
 */
fun formatSecond(
    second: Long,
    format: String = "d天HH小时mm分ss秒",
    formatMode: FormatMode = FormatMode.BEGINNING_NOT_FORMAT
): String {
    // Truncated totals. For 3662 seconds, minute is 61, hour is 1 and day is 0.
    val minute = second / 60
    val hour = minute / 60
    val day = hour / 24
    //根据格式中是否含有更大的单位计算出秒数、分钟数、小时数、天数
    val mSecond = if (format.contains("m")) second % 60 else second
    // Example: pattern "ss秒" has no m, so 3662 seconds stay 3662. The default pattern wraps them
    // to 2 seconds, 1 minute, 1 hour and 0 days. The letter test scans the whole pattern,
    // separators included.
    val mMinute = if (format.contains("H")) minute % 60 else minute
    val mHour = if (format.contains("d")) hour % 24 else hour
    val mDay = day

    val formatSeparate = CopyOnWriteArrayList<String>()
    val formatSeparateStr = StringBuilder()
    val formatRegular = Regex("[dHms]+")
    // A new piece starts when a unit run meets a different character, or when separator text meets
    // a unit letter. Example: "d天HH小时mm分ss秒" becomes d, 天, HH, 小时, mm, 分, ss, 秒.
    for (s in format) {
        if (formatSeparateStr.isEmpty()) {
            formatSeparateStr.append(s)
        } else {
            if ((formatRegular.matches(formatSeparateStr) && s != formatSeparateStr.last()) || (!formatRegular.matches(
                    formatSeparateStr
                ) && "dHms".contains(s))
            ) {
                formatSeparate.add(formatSeparateStr.toString())
                formatSeparateStr.clear()
                formatSeparateStr.append(s)
            } else formatSeparateStr.append(s)
        }
    }
    if (formatSeparateStr.isNotEmpty()) formatSeparate.add(formatSeparateStr.toString())
    /**
     * 移除格式
     */
    val removeFormat = fun(format: String) {
        // Drops the run together with a following separator, so its label disappears with it.
        // indexOf hits the current run because earlier equal runs were already replaced.
        val nextIndex = formatSeparate.indexOf(format) + 1
        if (nextIndex < formatSeparate.size && formatSeparate[nextIndex].matches(formatRegular).not()) {//存在分隔格式
            formatSeparate.removeAt(nextIndex)
        }
        formatSeparate.remove(format)
    }

    // Snapshot of the runs to visit. The loop mutates formatSeparate, not this list, and a run's
    // position here tells whether it is the last unit.
    val formatParts = formatSeparate.filter { it.matches(formatRegular) }
    formatParts.forEach {
        val value = when {
            it.contains("d") -> mDay
            it.contains("H") -> mHour
            it.contains("m") -> mMinute
            it.contains("s") -> mSecond
            else -> 0L
        }
        // Pattern of as many zeros as the run is long, e.g. "00" for "HH". The modes choose
        // between this and plain toString().
        val result = value.format("0".repeat(it.length))
        when (formatMode) {
            FormatMode.COMPLETE -> {
                formatSeparate.add(formatSeparate.indexOf(it), result)
                formatSeparate.remove(it)
            }
            FormatMode.EXCEPT_ZERO -> {
                // A zero run is dropped unless it is the last unit and everything before it is
                // already gone, so the final unit always survives. Example: 59 seconds leaves only
                // the seconds piece.
                if (value == 0L && (formatParts.indexOf(it) < formatParts.size - 1 || formatSeparate.indexOf(
                        it
                    ) != 0)
                ) {
                    removeFormat(it)
                } else {
                    formatSeparate.add(formatSeparate.indexOf(it), result)
                    formatSeparate.remove(it)
                }
            }
            FormatMode.EXCEPT_BEGINNING_ZERO -> {
                // Only a zero run at the front is dropped. Removal moves the next run to index 0,
                // so a chain of leading zeros is stripped while inner zeros stay.
                if (formatSeparate.indexOf(it) == 0 && value == 0L && (formatParts.indexOf(it) < formatParts.size - 1 || formatSeparate.indexOf(
                        it
                    ) != 0)
                ) {
                    removeFormat(it)
                } else {
                    formatSeparate.add(formatSeparate.indexOf(it), result)
                    formatSeparate.remove(it)
                }
            }
            FormatMode.BEGINNING_NOT_FORMAT -> {
                // The leading run is written unpadded, and a zero there is dropped as in the mode
                // above. Example: 3662 drops 0天 and writes 1 for hours, while later runs are
                // padded.
                if (formatSeparate.indexOf(it) == 0) {
                    if (value == 0L && (formatParts.indexOf(it) < formatParts.size - 1 || formatSeparate.indexOf(
                            it
                        ) != 0)
                    ) {
                        removeFormat(it)
                    } else {
                        formatSeparate.add(formatSeparate.indexOf(it), value.toString())
                        formatSeparate.remove(it)
                    }
                } else {
                    formatSeparate.add(formatSeparate.indexOf(it), result)
                    formatSeparate.remove(it)
                }
            }
            FormatMode.NOT_FORMAT_EXCEPT_ZERO -> {
                // Zeros are removed under the EXCEPT_ZERO rule, and every kept run is written
                // unpadded.
                if (value == 0L && (formatParts.indexOf(it) < formatParts.size - 1 || formatSeparate.indexOf(
                        it
                    ) != 0)
                ) {
                    removeFormat(it)
                } else {
                    formatSeparate.add(formatSeparate.indexOf(it), value.toString())
                    formatSeparate.remove(it)
                }
            }
            FormatMode.BEGINNING_NOT_FORMAT_EXCEPT_ZERO -> {
                // EXCEPT_ZERO removal plus an unpadded leading run. Later runs use the padded
                // form.
                if (value == 0L && (formatParts.indexOf(it) < formatParts.size - 1 || formatSeparate.indexOf(
                        it
                    ) != 0)
                ) {
                    removeFormat(it)
                } else if (formatSeparate.indexOf(it) == 0) {
                    formatSeparate.add(formatSeparate.indexOf(it), value.toString())
                    formatSeparate.remove(it)
                } else {
                    formatSeparate.add(formatSeparate.indexOf(it), result)
                    formatSeparate.remove(it)
                }
            }
        }
    }
    // reduce throws on an empty list, so an empty result, e.g. from an empty pattern, becomes "".
    if (formatSeparate.isEmpty()) {
        Log.e(TAG, "格式化失败")
        return ""
    }
    return formatSeparate.reduce { acc, s -> "$acc$s" }
}
