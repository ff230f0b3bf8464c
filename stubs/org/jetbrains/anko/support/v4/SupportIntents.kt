// Stand-in for Anko Support (org.jetbrains.anko.support.v4, not served by a registry): the fragment intent helpers
// the app calls.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import org.jetbrains.anko.intentFor as contextIntentFor

inline fun <reified T : Any> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    requireContext().contextIntentFor<T>(*params)

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor<T>(*params))
