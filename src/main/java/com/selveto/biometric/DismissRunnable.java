/*
 * Dismisses the given BiometricDialog when run, so a caller can post the dismissal to run later.
 */
package com.selveto.biometric;

public class DismissRunnable implements Runnable {

    public final BiometricDialog dialog;

    public DismissRunnable(BiometricDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
