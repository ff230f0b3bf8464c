/*
 * Builds a DefinePopupwindow for the given activity and initializes it. It then passes boardFlag
 * to setButtonPress on the popup's password input view. The popup stays reachable through the
 * public popupwindow field.
 */
package com.selveto.utils;

import android.app.Activity;

import com.selveto.ui.h5.jsbridge.BridgeWebView;
import com.selveto.ui.views.DefinePopupwindow;

/**
 * 支付密码弹框：安全键盘输入，密文与位数(或“忘记密码”)回传H5
 */
public class PayPasswordDialog {

    public interface OnCloseListener {
        void onClose();
    }

    public final DefinePopupwindow popupwindow;

    public PayPasswordDialog(Activity activity, boolean boardFlag, BridgeWebView webView) {
        popupwindow = new DefinePopupwindow(activity);
        popupwindow.init();
        popupwindow.payPsdInputView.setButtonPress(boardFlag);
    }
}
