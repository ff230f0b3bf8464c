// Stand-in for the toast helper library (toast.util, not served by a registry): a long system toast.
package toast.util

import android.content.Context
import android.widget.Toast

fun longToast(context: Context, message: String?): Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
