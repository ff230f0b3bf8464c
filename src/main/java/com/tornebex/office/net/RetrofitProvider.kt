package com.tornebex.office.net

import retrofit2.Retrofit

object RetrofitProvider {

    val retrofit: Retrofit
        get() = com.tornebex.office.http.retrofit
}
