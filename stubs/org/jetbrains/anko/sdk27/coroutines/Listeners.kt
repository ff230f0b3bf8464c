// Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines, not served by a registry): the
// click listener, run on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { handler(it) }
}
