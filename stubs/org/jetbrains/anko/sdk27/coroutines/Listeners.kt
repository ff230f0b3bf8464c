// Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines, not served by a registry): the
// click and checked-change listeners, run on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.CompoundButton

fun View.onClick(handler: (v: View?) -> Unit) {
    // Plain call; Anko launches a coroutine.
    setOnClickListener { handler(it) }
}

fun CompoundButton.onCheckedChange(handler: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit) {
    setOnCheckedChangeListener { buttonView, isChecked -> handler(buttonView, isChecked) }
}
