package com.tornebex.office.app

import android.app.Application
import app.lifecycle.StatusBarLifecycle
import app.lifecycle.app
import androidx.work.Configuration
import androidx.work.WorkManager
import io.realm.Realm

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(StatusBarLifecycle())
        Realm.init(this)
        WorkManager.initialize(this, Configuration.Builder().build())
    }
}
