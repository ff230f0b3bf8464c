package lib.core.fingerprint;

import com.selveto.biometric.AuthCallback;

/**
 * 指纹认证结果回调：成功、失败、错误、取消、使用密码
 */
public interface FingerprintCallback extends AuthCallback {
}
