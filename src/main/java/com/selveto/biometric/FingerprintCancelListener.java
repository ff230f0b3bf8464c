/*
 * Listener on the fingerprint cancellation signal. When the signal is cancelled, it dismisses the
 * dialog shown by the owner's latest authenticate call.
 */
package com.selveto.biometric;

import android.os.CancellationSignal;

public class FingerprintCancelListener implements CancellationSignal.OnCancelListener {

    public final FingerprintPromptAuthenticator authenticator;

    public FingerprintCancelListener(FingerprintPromptAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void onCancel() {
        FingerprintPromptAuthenticator.getDialog(this.authenticator).dismiss();
    }
}
