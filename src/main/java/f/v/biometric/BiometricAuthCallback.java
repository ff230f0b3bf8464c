package f.v.biometric;

import android.hardware.biometrics.BiometricPrompt;

import androidx.annotation.RequiresApi;

@RequiresApi(28)
public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricPromptAuthenticator owner;

    public BiometricAuthCallback(BiometricPromptAuthenticator owner) {
        this.owner = owner;
    }

    /**
     * Cancels the signal on error. The caller's callback is not told.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        BiometricPromptAuthenticator.getCancellationSignal(this.owner).cancel();
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        BiometricPromptAuthenticator.getCallback(this.owner).onSucceeded();
        BiometricPromptAuthenticator.getCancellationSignal(this.owner).cancel();
    }

    public BiometricAuthCallback(BiometricPromptAuthenticator owner, UsePasswordListener l2) {
        this(owner);
    }
}
