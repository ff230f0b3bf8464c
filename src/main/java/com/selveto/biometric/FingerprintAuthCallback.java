/*
 * Fetches the owner's AuthCallback and dialog through static accessors on each event. Success
 * reports and then dismisses. A rejected finger reports and shows a retry message while the dialog
 * stays open. Help text replaces the status line. An error dismisses the dialog.
 */
package com.selveto.biometric;

import android.hardware.fingerprint.FingerprintManager;

import app.prefs.AppResources;

/**
 * Reports the sensor's results to the caller's callback and keeps the dialog in step.
 */
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public final FingerprintPromptAuthenticator owner;

    /**
     * The second argument is not read.
     */
    public FingerprintAuthCallback(FingerprintPromptAuthenticator owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        FingerprintPromptAuthenticator.getCallback(this.owner).onSucceeded();
        // onSucceeded is reported first. The dismiss that follows triggers the dialog's onDismiss,
        // which calls cancelAuthentication on the dialog's callback.
        FingerprintPromptAuthenticator.getDialog(this.owner).dismiss();
    }

    @Override
    public void onAuthenticationFailed() {
        FingerprintPromptAuthenticator.getCallback(this.owner).onFailed();
        FingerprintPromptAuthenticator.getDialog(this.owner).setStatus(
                this.owner.activity.getString(AppResources.StringRes.biometric_dialog_retry));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        FingerprintPromptAuthenticator.getDialog(this.owner).setStatus(helpString);
    }

    /**
     * A cancel the dialog started has already been reported as onCancel.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Every other error code reaches onError. A null errString becomes the text "null" through
        // String.valueOf.
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            FingerprintPromptAuthenticator.getCallback(this.owner).onError(errorCode, String.valueOf(errString));
        }
        FingerprintPromptAuthenticator.getDialog(this.owner).dismiss();
    }
}
