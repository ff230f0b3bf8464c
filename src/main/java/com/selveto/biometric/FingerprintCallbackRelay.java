/*
 * Connects a BiometricDialog's BiometricCallback to the owning FingerprintPromptAuthenticator. It
 * cancels the owner's current signal and forwards cancel and use-password choices to the owner's
 * AuthCallback. Each step checks for null first, so it does nothing when no signal or callback is
 * stored.
 */
package com.selveto.biometric;

public class FingerprintCallbackRelay implements BiometricCallback {

    public final FingerprintPromptAuthenticator owner;

    public FingerprintCallbackRelay(FingerprintPromptAuthenticator owner) {
        this.owner = owner;
    }

    @Override
    public void cancelAuthentication() {
        // The isCanceled check skips a repeat cancel. A real cancel runs
        // FingerprintCancelListener, which dismisses the dialog.
        if (FingerprintPromptAuthenticator.getCancellationSignal(this.owner) != null &&
                !FingerprintPromptAuthenticator.getCancellationSignal(this.owner).isCanceled()) {
            FingerprintPromptAuthenticator.getCancellationSignal(this.owner).cancel();
        }
    }

    @Override
    public void onCancel() {
        if (FingerprintPromptAuthenticator.getCallback(this.owner) != null) {
            FingerprintPromptAuthenticator.getCallback(this.owner).onCancel();
        }
    }

    @Override
    public void onUsePassword() {
        if (FingerprintPromptAuthenticator.getCallback(this.owner) != null) {
            FingerprintPromptAuthenticator.getCallback(this.owner).onUsePassword();
        }
    }
}
