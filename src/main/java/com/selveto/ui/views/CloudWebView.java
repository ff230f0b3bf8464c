/*
 * Adds H5-container behaviour to the bridge WebView. When created with an Activity, it builds a
 * CloudObject bound to itself. It also uses the bridge's page hooks to show one reused loading
 * dialog while a page loads and dismiss it when loading finishes.
 */
package com.selveto.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.selveto.ui.h5.js.CloudObject;
import com.selveto.ui.h5.jsbridge.BridgeWebView;

import com.selveto.biometric.LoadingDialog;

/**
 * H5容器的WebView：挂上JS业务处理对象，页面加载时显示加载框
 */
public class CloudWebView extends BridgeWebView {

    public CloudObject cloudObject;
    public LoadingDialog loadingDialog;

    public CloudWebView(Context context) {
        this(context, null);
    }

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a non-Activity context, cloudObject stays null and getCloudObject returns null.
        if (context instanceof Activity) {
            cloudObject = new CloudObject(context, this);
        }
    }

    @Override
    protected void onPageStarted(String url) {
        // Skipped for non-Activity contexts and for finishing activities; the dialog is created
        // once and then reused.
        if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            loadingDialog.show();
        }
    }

    @Override
    protected void onPageFinished(String url) {
        loadingDialogDismiss();
    }

    /**
     * Does nothing when there is no dialog or it is already hidden; it is public, so it can also
     * be called outside the page hooks.
     */
    public void loadingDialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public CloudObject getCloudObject() {
        return cloudObject;
    }
}
