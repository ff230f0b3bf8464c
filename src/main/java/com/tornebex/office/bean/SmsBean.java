/*
 * Carries the token string from the SMS code answer; it is null until assigned.
 */
package com.tornebex.office.bean;

/**
 * 短信验证码的 token, 修改密码时带上
 */
public class SmsBean {

    public String token;

    public String getToken() {
        return token;
    }
}
