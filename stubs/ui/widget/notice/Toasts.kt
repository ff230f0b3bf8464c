// Stand-in for the toast helper library (ui.widget.notice, not served by a registry): a short system toast.
package ui.widget.notice

import android.content.Context
import android.widget.Toast

fun toast(context: Context, message: String?): Toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
