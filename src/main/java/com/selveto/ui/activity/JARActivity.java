package com.selveto.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import f.h0.a;

public class JARActivity extends BaseActivity{


    @Override
    public void updateTextView(TextView ttv) {
        ttv.setText("接入指南：");
    }

    @Override
    public void doStartUnionPayPlugin(Activity activity, String serverUrl, String mode) {
        String tn = getIntent().getStringExtra("tn");
        a.a(activity, null,null, tn, "00");
    }


}
