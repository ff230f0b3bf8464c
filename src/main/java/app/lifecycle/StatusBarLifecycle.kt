/*
 * Keeps the shared activities list in step with activities as they are created and destroyed, and
 * gives each new activity an immersive status bar. Only the create and destroy callbacks do work;
 * the others are empty.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.lanzhou.government.office.R

/**
 * 状态栏生命周期管理，同时维护页面栈
 */
class StatusBarLifecycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Appending on create keeps creation order, so topActivity returns the newest activity
        // still alive.
        activities.add(activity)

        // 沉浸式状态栏
        ImmersionBar.with(activity).run {
            statusBarColor(R.color.colorPrimaryDark)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true)
                .init()
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

}
