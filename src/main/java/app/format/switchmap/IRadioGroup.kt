/*
 * Single-choice group selected by position with a change listener. check and checkedIndex are
 * default aliases for select and getSelectedPosition.
 */
package app.format.switchmap

/**
 * 单选组
 */
interface IRadioGroup {

    fun getSelectedPosition(): Int

    fun select(position: Int)

    fun setOnSelectedChangeListener(listener: (Int) -> Unit)

    fun cleaSelect()

    fun check(position: Int) = select(position)

    fun checkedIndex(): Int = getSelectedPosition()
}
