/*
 * Turns framework BiometricPrompt events into calls on the AuthCallback of the owning
 * BiometricPromptAuthenticator. It reads that callback and the cancellation signal through the
 * owner's static getters, so it sees whatever the owner's latest authenticate call stored. Success
 * and reported errors end by cancelling the owner's signal. A failed match only reports onFailed
 * and cancels nothing. Help messages go to the superclass only and never reach the AuthCallback.
 */
package com.selveto.biometric;

import android.hardware.biometrics.BiometricPrompt;

import androidx.annotation.RequiresApi;

@RequiresApi(28)
public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricPromptAuthenticator owner;

    public BiometricAuthCallback(BiometricPromptAuthenticator owner) {
        this.owner = owner;
    }

    /**
     * Cancels the signal on error. A cancel by the user reaches the caller as onCancel; a cancel of
     * the signal itself is not reported again.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
            BiometricPromptAuthenticator.getCallback(this.owner).onCancel();
        } else if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
            // Any other code goes to onError with the framework's text. String.valueOf turns a
            // null errString into "null".
            BiometricPromptAuthenticator.getCallback(this.owner).onError(errorCode, String.valueOf(errString));
        }
        // This also runs after BIOMETRIC_ERROR_CANCELED, when the signal has usually been
        // cancelled already. CancellationSignal.cancel does nothing on a second call.
        BiometricPromptAuthenticator.getCancellationSignal(this.owner).cancel();
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        BiometricPromptAuthenticator.getCallback(this.owner).onFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        BiometricPromptAuthenticator.getCallback(this.owner).onSucceeded();
        // Cancelling after success ends the session and runs the BiometricCancelListener set in
        // authenticate.
        BiometricPromptAuthenticator.getCancellationSignal(this.owner).cancel();
    }

    /**
     * BiometricPromptAuthenticator.authenticate uses this form and passes null. The second
     * argument is not kept, so this builds the same object as the one-argument form.
     */
    public BiometricAuthCallback(BiometricPromptAuthenticator owner, UsePasswordListener l2) {
        this(owner);
    }
}
