/*
 * Contract for setting a show callback and a hide callback.
 */
package app.format.switchmap

interface ShowHideListener {

    fun setOnShowListener(onShow: () -> Unit)

    fun setOnHideListener(onHide: () -> Unit)
}
