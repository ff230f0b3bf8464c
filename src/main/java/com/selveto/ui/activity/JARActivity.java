/*
 * Shows a guide label and starts a UnionPay payment using the transaction number from the
 * launching intent's "tn" extra.
 */
package com.selveto.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import lib.unionpay.UnionPayLauncher;

public class JARActivity extends BaseActivity{


    @Override
    public void updateTextView(TextView ttv) {
        ttv.setText("接入指南：");
    }

    @Override
    public void doStartUnionPayPlugin(Activity activity, String serverUrl, String mode) {
        String tn = getIntent().getStringExtra("tn");
        // The serverUrl and mode arguments are not used; the fixed string "00" is passed instead.
        UnionPayLauncher.startPay(activity, null,null, tn, "00");
    }


}
