/*
 * Keeps a shared, ordered list of activities. The last entry counts as the top one, and
 * finishOthers finishes every entry except those passed in.
 */
package app.lifecycle

import android.app.Activity

val activities = ArrayList<Activity>()

val topActivity: Activity?
    get() {
        return if (activities.size == 0) {
            null
        } else activities[activities.size - 1]
    }

/** 关闭除 keepActivity 以外的所有页面 */
fun finishOthers(vararg keepActivity: Activity) {
    activities.filter {
        it != null && !keepActivity.contains(it)
    }.forEach {
        it.finish()
    }
}
