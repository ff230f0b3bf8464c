/*
 * Application entry point. It publishes itself as the global app first, then registers
 * StatusBarLifecycle for activity callbacks, initializes Realm and obtains WorkManager.
 * WorkManager's configuration comes from the default builder supplied here.
 */
package com.tornebex.office.app

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import app.lifecycle.StatusBarLifecycle
import app.lifecycle.app
import io.realm.Realm

class App : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(StatusBarLifecycle())
        Realm.init(this)
        WorkManager.getInstance(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
