/*
 * Turns the direct children of a ViewGroup into a single-choice group, using each view's selected
 * flag as the only state. The constructor subscribes to clicks on the children present at that
 * moment and routes them to select, which clears the whole tree, marks one child and notifies the
 * listener. The current position is found again by scanning the children, so no index is stored.
 */
package app.format.switchmap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

/**
 * Single selection over the children of a ViewGroup
 * */
class RadioGroup(private val viewGroup: ViewGroup) : IRadioGroup {

    private var selectedChangeListener : ((Int) -> Unit)? = null

    init{
        for (index in 0 until viewGroup.childCount) {
            // Clicks within 500 ms of the last accepted one are dropped; children added after
            // construction get no click handling.
            viewGroup.getChildAt(index).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).doOnNext{
                select(index)
            }.subscribe()
        }
    }

    override fun getSelectedPosition(): Int {
        for (index in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(index).isViewSelected())
                return index
        }
        return -1
    }

    override fun select(position: Int) {
        if (position < viewGroup.childCount && position >= 0) {
            // Selecting the child that is already selected does nothing and does not notify the
            // listener.
            if (position != getSelectedPosition()) {
                cleaSelect()
                val view = viewGroup.getChildAt(position)
                view.setViewSelected(true)
                selectedChangeListener?.invoke(position)
            }
        }
    }

    override fun setOnSelectedChangeListener(listener: (Int) -> Unit) { selectedChangeListener = listener }

    /**
     * Clears the flag on the group itself and on every descendant.
     */
    override fun cleaSelect() { viewGroup.setViewSelected(false) }

    /**
     * Get is any child view is selected
     * @view view
     * */
    private fun View.isViewSelected() : Boolean{
        // A nested group counts as selected when any descendant leaf is selected; the group's own
        // flag is not consulted.
        if (this is ViewGroup) {
            children.forEach { view ->
                val flag = view.isViewSelected()
                if (flag)
                    return true
            }
        } else {
            return this.isSelected
        }
        return false
    }

    /**
     * @set true select or false unselect view
     * @selected is selected
     * */
    private fun View.setViewSelected(selected: Boolean) {
        if (this is ViewGroup) {
            this.isSelected = selected
            children.forEach { view ->
                view.setViewSelected(selected)
            }
        } else {
            this.isSelected = selected
        }
    }
}
