/*
 * Stateless static dialog and toast helpers for the H5 container. The dialogs need an Activity,
 * while the toast uses the context stored in SDKContext and so works without one.
 */
package com.selveto.ui.h5.js;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selveto.contact.SDKConfig;
import com.selveto.contact.SDKContext;
import com.selveto.ui.views.CloudWebView;

/**
 * H5容器的通用界面操作：退出确认、提示、SDK版本
 */
public class JsCloud {

    public static void exitH5(final Activity activity, CloudWebView webView, String msg) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After dismissing, the activity is cast to CloseWebViewCallback, so a
                        // confirm click throws ClassCastException unless the activity implements
                        // that interface.
                        dialog.dismiss();
                        ((CloseWebViewCallback) activity).closeWebView();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showToast(String msg) {
        Toast.makeText(SDKContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showInfoDialog(Activity activity, String msg, final OnClickListener listener) {
        // Not cancelable, so back presses and outside taps cannot dismiss it, and listener runs
        // only through the button; a null listener throws on click.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClickListener();
                    }
                })
                .show();
    }

    public static String getSDKVersion() {
        return SDKConfig.version;
    }

    /**
     * Single-method callback for the confirm button of showInfoDialog.
     */
    public interface OnClickListener {

        void onClickListener();
    }
}
