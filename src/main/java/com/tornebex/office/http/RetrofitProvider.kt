/*
 * Exposes the lazy top-level Retrofit, which is built on first access, and creates service proxies
 * from it. getInstance returns this object.
 */
package com.tornebex.office.http

import retrofit2.Retrofit

object RetrofitProvider {

    val retrofit: Retrofit
        get() = com.tornebex.office.http.retrofit

    fun getInstance(): RetrofitProvider = this

    fun <T> apiHttp(service: Class<T>): T = retrofit.create(service)
}
