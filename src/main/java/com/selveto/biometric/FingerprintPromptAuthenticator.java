/*
 * Runs fingerprint authentication on API 23+ through FingerprintManager and shows its own
 * BiometricDialog while the sensor listens. authenticate stores the AuthCallback, shows a new
 * dialog wired to a FingerprintCallbackRelay, attaches a FingerprintCancelListener to the signal,
 * then starts the sensor. Sensor events go to the single FingerprintAuthCallback held in
 * authCallback. The static getters give the helper classes the dialog, callback and signal of the
 * latest call, and cancelling that signal closes the dialog.
 */
package com.selveto.biometric;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 指纹解析器实例
 * 需要FingerprintManager相关Api23以上实现
 */
@RequiresApi(23)
public class FingerprintPromptAuthenticator implements BiometricAuthenticator {

    public FingerprintManager fingerprintManager;
    public static final String TAG = "BiometricPromptApi23";
    public CancellationSignal cancellationSignal;
    public AuthCallback callback;
    public Activity activity;
    public BiometricDialog dialog;
    /**
     * Created once per instance and reused by every authenticate call.
     */
    public FingerprintManager.AuthenticationCallback authCallback =
            new FingerprintAuthCallback(this, null);

    /**
     * 构造函数
     *
     * @param activity activity实例
     */
    public FingerprintPromptAuthenticator(Activity activity) {
        this.activity = activity;
        this.fingerprintManager = getFingerprintManager(this.activity);
    }

    /**
     * Looks up the system service once and caches it. getSystemService may return null on a device
     * without the feature, and the checks below then report false.
     */
    private FingerprintManager getFingerprintManager(Context context) {
        if (this.fingerprintManager == null) {
            this.fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return this.fingerprintManager;
    }

    /**
     * 监听认证状态
     * @param signal 指纹取消异步信号
     * @param callback 认证回调结果
     */
    @Override
    public void authenticate(@Nullable CancellationSignal signal, @NonNull AuthCallback callback) {
        this.callback = callback;
        // The dialog is built and shown before the sensor starts, so it stays on screen even when
        // the authenticate call below throws.
        this.dialog = BiometricDialog.newInstance();
        this.dialog.setCallback(new FingerprintCallbackRelay(this));
        this.dialog.show(this.activity.getFragmentManager(), TAG);

        this.cancellationSignal = signal;
        if (this.cancellationSignal == null) {
            this.cancellationSignal = new CancellationSignal();
        }
        this.cancellationSignal.setOnCancelListener(new FingerprintCancelListener(this));
        // Exceptions from starting the sensor are printed and are not passed to the AuthCallback.
        try {
            AuthRequest request = new AuthRequest();
            getFingerprintManager(this.activity)
                    .authenticate(request.getCryptoObject(),
                            this.cancellationSignal, 0, this.authCallback, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 当前移动设备是否注册指纹
     */
    public boolean isFingerprintEnrolled() {
        // Returns false when the service could not be obtained.
        if (this.fingerprintManager != null) {
            return this.fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    /**
     * 当前移动设备类型是否支持指纹
     */
    public boolean isHardwareAvailable() {
        // Returns false when the service could not be obtained.
        if (this.fingerprintManager != null) {
            return this.fingerprintManager.isHardwareDetected();
        }
        return false;
    }

    /**
     * Returns null until authenticate has run once.
     */
    public static BiometricDialog getDialog(FingerprintPromptAuthenticator authenticator) {
        return authenticator.dialog;
    }

    public static AuthCallback getCallback(FingerprintPromptAuthenticator authenticator) {
        return authenticator.callback;
    }

    public static CancellationSignal getCancellationSignal(FingerprintPromptAuthenticator authenticator) {
        return authenticator.cancellationSignal;
    }
}
