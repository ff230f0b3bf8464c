/*
 * Cancel listener that authenticate attaches to a BiometricPromptAuthenticator's signal; its
 * onCancel takes no action.
 */
package com.selveto.biometric;

import android.os.CancellationSignal;

public class BiometricCancelListener implements CancellationSignal.OnCancelListener {

    public final BiometricPromptAuthenticator owner;

    public BiometricCancelListener(BiometricPromptAuthenticator owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }
}
