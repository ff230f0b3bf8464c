/*
 * Click handler for a BiometricDialog's cancel button. It reports onCancel to the dialog's
 * BiometricCallback when one is set, then dismisses the dialog in either case.
 */
package com.selveto.biometric;

import android.view.View;

public class CancelButtonListener implements View.OnClickListener {

    public final BiometricDialog dialog;

    public CancelButtonListener(BiometricDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (BiometricDialog.getCallback(this.dialog) != null) {
            BiometricDialog.getCallback(this.dialog).onCancel();
        }
        this.dialog.dismiss();
    }
}
