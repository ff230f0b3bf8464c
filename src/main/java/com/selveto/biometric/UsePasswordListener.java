/*
 * Negative-button handler of the BiometricPrompt. It forwards onUsePassword to the authenticator's
 * AuthCallback when one is stored, then cancels the current signal to end the prompt.
 * BiometricAuthCallback does not report a BIOMETRIC_ERROR_CANCELED code.
 */
package com.selveto.biometric;

import android.content.DialogInterface;

public class UsePasswordListener implements DialogInterface.OnClickListener {

    public final BiometricPromptAuthenticator owner;

    public UsePasswordListener(BiometricPromptAuthenticator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (BiometricPromptAuthenticator.getCallback(this.owner) != null) {
            BiometricPromptAuthenticator.getCallback(this.owner).onUsePassword();
        }
        // The signal is set by authenticate, which must run before the prompt can show this
        // button.
        BiometricPromptAuthenticator.getCancellationSignal(this.owner).cancel();
    }
}
