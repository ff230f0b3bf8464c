/*
 * One method per outcome: success, rejected fingerprint, error with a code, cancel, and switching
 * to a password.
 */
package com.selveto.biometric;

/**
 * 认证结果回调
 */
public interface AuthCallback {

    void onSucceeded();

    void onFailed();

    void onError(int code, String reason);

    void onCancel();

    void onUsePassword();
}
