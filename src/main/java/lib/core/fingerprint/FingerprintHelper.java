/*
 * Picks a biometric prompt by API level and reports whether fingerprint login can be offered,
 * through one helper kept per activity.
 */
package lib.core.fingerprint;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

import com.selveto.biometric.BiometricAuthenticator;
import com.selveto.biometric.BiometricPromptAuthenticator;
import com.selveto.biometric.FingerprintPromptAuthenticator;

/**
 * 指纹认证入口：API 28以上用系统BiometricPrompt，API 23以上用指纹对话框
 */
public class FingerprintHelper {

    /**
     * Shared across calls; getInstance replaces it when a different activity asks.
     */
    private static FingerprintHelper instance;

    private final Activity activity;

    private FingerprintHelper(Activity activity) {
        this.activity = activity;
    }

    public static FingerprintHelper getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new FingerprintHelper(activity);
        }
        return instance;
    }

    /**
     * 设备有指纹硬件并已录入指纹
     */
    public boolean isSupported() {
        // Below API 23 no fingerprint API exists, so support is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Support is judged through the fingerprint authenticator even on API 28 and above.
        FingerprintPromptAuthenticator authenticator = new FingerprintPromptAuthenticator(this.activity);
        return authenticator.isHardwareAvailable() && authenticator.isFingerprintEnrolled();
    }

    public void authenticate(FingerprintCallback callback) {
        // API 28 and up get the system BiometricPrompt; older levels get the fingerprint dialog.
        BiometricAuthenticator authenticator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? new BiometricPromptAuthenticator(this.activity)
                : new FingerprintPromptAuthenticator(this.activity);
        // A new CancellationSignal is made for each call and is not kept here.
        authenticator.authenticate(new CancellationSignal(), callback);
    }
}
