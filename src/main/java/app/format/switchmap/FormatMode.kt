/*
 * Enumerates six format modes; no behaviour is attached to the constants here.
 */
package app.format.switchmap

enum class FormatMode{

    COMPLETE,
    EXCEPT_ZERO,
    EXCEPT_BEGINNING_ZERO,
    BEGINNING_NOT_FORMAT,
    BEGINNING_NOT_FORMAT_EXCEPT_ZERO,
    NOT_FORMAT_EXCEPT_ZERO
}
