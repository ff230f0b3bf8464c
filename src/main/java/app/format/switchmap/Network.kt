/*
 * Reads the active network from the connectivity service; connected is false whenever the service
 * or its network info is null.
 */
package app.format.switchmap

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

fun Context.getActiveNetworkInfo(): NetworkInfo? {
    return (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
}

fun Context.isNetConnected(): Boolean {
    return this.getActiveNetworkInfo()?.isConnected == true
}
