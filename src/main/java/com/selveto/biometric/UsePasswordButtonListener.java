/*
 * Click handler for the dialog's use-password button. It calls onUsePassword on the dialog's
 * BiometricCallback when one is set, then dismisses the dialog in either case.
 */
package com.selveto.biometric;

import android.view.View;

public class UsePasswordButtonListener implements View.OnClickListener {

    public final BiometricDialog dialog;

    public UsePasswordButtonListener(BiometricDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (BiometricDialog.getCallback(this.dialog) != null) {
            BiometricDialog.getCallback(this.dialog).onUsePassword();
        }
        this.dialog.dismiss();
    }
}
