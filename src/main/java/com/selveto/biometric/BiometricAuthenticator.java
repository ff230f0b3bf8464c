/*
 * Starts an authentication attempt that is tied to the given CancellationSignal and reports its
 * outcome to the AuthCallback.
 */
package com.selveto.biometric;

import android.os.CancellationSignal;

/**
 * 生物识别认证器
 */
public interface BiometricAuthenticator {

    void authenticate(CancellationSignal cancellationSignal, AuthCallback authCallback);
}
