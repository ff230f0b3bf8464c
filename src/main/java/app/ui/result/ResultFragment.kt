/*
 * Headless fragment that hands an activity result to its callback, then removes itself.
 */
package app.ui.result

import android.content.Intent
import androidx.fragment.app.Fragment

class ResultFragment(
        val resultCallback: ((Int, Intent?) -> Unit)? = null
) : Fragment() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallback?.invoke(resultCode, data)
        // Removal means each fragment delivers at most one result; requestCode is ignored.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }
}
