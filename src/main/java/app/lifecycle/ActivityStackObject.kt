/*
 * Gives Java-style object access to the package-level topActivity, activities and finishOthers.
 * The import alias lets the member finishOthers call the package function of the same name without
 * calling itself.
 */
package app.lifecycle

import android.app.Activity
import app.lifecycle.finishOthers as finishAllOthers

/**
 * 页面栈
 */
object ActivityStack {

    fun getTopActivity(): Activity? = topActivity

    fun getActivities(): List<Activity> = activities

    fun finishOthers(vararg keepActivity: Activity) = finishAllOthers(*keepActivity)
}
