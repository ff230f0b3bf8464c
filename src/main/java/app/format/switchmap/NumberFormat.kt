/*
 * Formats any Number with a fresh DecimalFormat built from the given pattern.
 */
package app.format.switchmap

import java.text.DecimalFormat

/**
 * Format Number
 * */
fun Number.format(pattern: String): String {
    return DecimalFormat(pattern).format(this)
}
