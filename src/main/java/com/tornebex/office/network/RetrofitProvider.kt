package com.tornebex.office.network

import retrofit2.Retrofit

object RetrofitProvider {

    fun retrofit(): Retrofit = com.tornebex.office.http.retrofit

    fun getRetrofit(): Retrofit = retrofit()

    fun getInstance(): Retrofit = retrofit()
}
