package com.tornebex.office.http

import app.lifecycle.app
import com.lanzhou.government.office.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit instance; the app server's address is the string resource app_server_url.
 */
val retrofit: Retrofit by lazy {
    // Built on first use, so app must be set by then; Retrofit requires the base URL to end with
    // "/".
    Retrofit.Builder()
        .baseUrl(app.getString(R.string.app_server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
