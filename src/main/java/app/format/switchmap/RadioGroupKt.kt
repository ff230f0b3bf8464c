/*
 * Caches one RadioGroup per ViewGroup in a view tag, so repeated calls reuse it instead of
 * subscribing to clicks again.
 */
package app.format.switchmap

import android.view.ViewGroup

/**
 * Create Or Get IRadioGroup
 * */
    fun ViewGroup.asRadioGroup(): IRadioGroup {
        val ket = "IRadioGroup".hashCode()
        var radioGroup = this.getTag(ket) as? IRadioGroup
        if (radioGroup == null) {
            radioGroup = RadioGroup(this)
            this.setTag(ket, radioGroup)
        }
        return radioGroup
    }
