/*
 * True only when every listed permission is granted; an empty argument list yields true.
 */
package app.format.switchmap

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasPermission(vararg permissions: String) = permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
