/*
 * FingerprintAuthCallback drives this dialog through setStatus and dismiss. onDismiss hands
 * control back through the BiometricCallback's cancelAuthentication. Each button listener is given
 * the dialog itself, and the static getCallback exposes the dialog's callback to other classes.
 */
package com.selveto.biometric;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppResources;

/**
 * 指纹认证对话框：标题、状态提示、取消和使用密码按钮
 */
public class BiometricDialog extends DialogFragment {

    /**
     * May be null; onDismiss checks for null before calling it.
     */
    public BiometricCallback callback;

    /**
     * Stays null until onCreateView runs, which is why setStatus checks it.
     */
    public TextView statusView;

    public static BiometricDialog newInstance() {
        return new BiometricDialog();
    }

    public void setCallback(BiometricCallback callback) {
        this.callback = callback;
    }

    /**
     * Static accessor for the dialog's callback; the result may be null.
     */
    public static BiometricCallback getCallback(BiometricDialog dialog) {
        return dialog.callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 16dp of padding, for example 48 px at density 3.0. It is used around the root and above
        // and below the status line.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getActivity());
        title.setText(AppResources.StringRes.biometric_dialog_title);
        title.setTextSize(18);
        root.addView(title);
        this.statusView = new TextView(getActivity());
        this.statusView.setText(AppResources.StringRes.biometric_dialog_subtitle);
        this.statusView.setPadding(0, padding, 0, padding);
        root.addView(this.statusView);
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText(AppResources.StringRes.biometric_dialog_cancel);
        // Each listener receives this dialog rather than the callback.
        cancel.setOnClickListener(new CancelButtonListener(this));
        buttons.addView(cancel);
        Button usePassword = new Button(getActivity());
        usePassword.setText(AppResources.StringRes.biometric_dialog_use_password);
        usePassword.setOnClickListener(new UsePasswordButtonListener(this));
        buttons.addView(usePassword);
        root.addView(buttons);
        return root;
    }

    public void setStatus(CharSequence status) {
        // If the view has not been created, the status text is dropped rather than stored.
        if (this.statusView != null) {
            this.statusView.setText(status);
        }
    }

    /**
     * Closing the dialog in any way stops the sensor.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.callback != null) {
            this.callback.cancelAuthentication();
        }
    }
}
