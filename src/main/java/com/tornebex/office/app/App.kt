package com.tornebex.office.app

import android.app.Application
import app.lifecycle.StatusBarLifecycle
import app.lifecycle.app

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(StatusBarLifecycle())
    }
}
