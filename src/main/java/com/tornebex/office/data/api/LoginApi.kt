/*
 * Retrofit declarations for the two login endpoints, one for natural persons and one for legal
 * persons. Both post account and password as form fields and emit the account info wrapped in
 * RootBean.
 */
package com.tornebex.office.data.api

import com.tornebex.office.bean.AccountInfoBean
import com.tornebex.office.bean.RootBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {

    /** 自然人登录 */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzuser/lzUser/login")
    fun login(@Field("account") account: String,
              @Field("password") password: String): Observable<RootBean<AccountInfoBean>>

    /** 法人登录 */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzuser/lzUser/enterpriseLogin")
    fun enterpriseLogin(@Field("account") account: String,
                        @Field("password") password: String): Observable<RootBean<AccountInfoBean>>
}
