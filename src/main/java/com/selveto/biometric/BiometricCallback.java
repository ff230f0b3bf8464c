package com.selveto.biometric;

/**
 * 指纹确认回调
 */
public interface BiometricCallback {
    /**
     * 取消指纹认证
     */
    void cancelAuthentication();

    /**
     * 取消
     */
    void onCancel();

    /**
     * 使用密码
     */
    void onUsePassword();
}
