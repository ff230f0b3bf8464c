/*
 * Holds at most one show and one hide callback; each setter replaces the previous one, and
 * notifyShow or notifyHide invokes it, doing nothing when unset.
 */
package app.format.switchmap

class ShowHideListenerImpl : ShowHideListener {

    private var onShowCallback: (() -> Unit)? = null
    private var onHideCallback: (() -> Unit)? = null

    override fun setOnShowListener(onShow: () -> Unit) { onShowCallback = onShow }

    override fun setOnHideListener(onHide: () -> Unit) { onHideCallback = onHide }

    fun notifyShow() { onShowCallback?.invoke() }

    fun notifyHide() { onHideCallback?.invoke() }

}
