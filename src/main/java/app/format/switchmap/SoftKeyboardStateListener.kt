/*
 * Both callbacks default to empty bodies, so implementers override only the ones they use.
 */
package app.format.switchmap

/**
 * Soft keyboard listener.
 * */
interface SoftKeyboardStateListener {

    fun onSoftKeyboardOpened() {}

    fun onSoftKeyboardClosed() {}
}
