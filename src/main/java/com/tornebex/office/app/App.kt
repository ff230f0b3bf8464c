package com.tornebex.office.app

import android.app.Application
import app.lifecycle.StatusBarLifecycle
import app.lifecycle.app
import io.realm.Realm

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(StatusBarLifecycle())
        Realm.init(this)
    }
}
