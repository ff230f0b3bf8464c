/*
 * Retrofit declarations for account endpoints: sending an SMS code, resetting a password with that
 * code, and registering. Each call posts a form-encoded body and emits the server answer wrapped
 * in RootBean, with data typed per call.
 */
package com.tornebex.office.api.service

import com.tornebex.office.bean.RootBean
import com.tornebex.office.bean.SmsBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The SmsBean token that sendSms returns is the value meant for passwordModify's tokenNo. Retrofit
 * leaves a null tokenNo out of the form. register sends each map entry as its own field alongside
 * userType.
 */
interface UserService {

    /**
     * 找回密码: 凭短信验证码及其 token 设置新密码
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzuser/lzUser/passwordModify")
    fun passwordModify(@Field("username") username: String,
                       @Field("userType") userType: String,
                       @Field("smsCode") smsCode: String,
                       @Field("password") password: String,
                       @Field("tokenNo") tokenNo: String?,
                       @Field("account") account: String): Observable<RootBean<Any>>

    /**
     * 发送短信验证码
     * @param mobile AES 加密后的手机号
     * @param userType 10 自然人, 20 法人
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzuser/lzUser/sendSms")
    fun sendSms(@Field("mobile") mobile: String,
                @Field("userType") userType: String): Observable<RootBean<SmsBean>>

    /**
     * 注册
     * @param userType 10 自然人, 20 法人
     * @param form 表单字段 (FormFieldKeys) 及其值
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzuser/lzUser/register")
    fun register(@Field("userType") userType: String,
                 @FieldMap form: Map<String, String>): Observable<RootBean<String>>
}
