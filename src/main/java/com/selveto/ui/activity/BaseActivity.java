/*
 * Template for a payment screen. onCreate builds a vertical layout of guide text filled by the
 * subclass, a start button and a result view. A tap calls the subclass's abstract start method,
 * and any pay_result extra that comes back is shown in the result view.
 */
package com.selveto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 银联支付接入页基类：说明文字、发起支付按钮、支付结果
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    public TextView resultView;

    public abstract void updateTextView(TextView ttv);

    public abstract void doStartUnionPayPlugin(Activity activity, String serverUrl, String mode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView guide = new TextView(this);
        // The subclass fills the guide text before the view is added to the layout.
        updateTextView(guide);
        Button pay = new Button(this);
        pay.setText("开始支付");
        pay.setOnClickListener(this);
        resultView = new TextView(this);
        layout.addView(guide);
        layout.addView(pay);
        layout.addView(resultView);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Passes a null server URL and the mode string "00" unchanged to the subclass.
        doStartUnionPayPlugin(this, null, "00");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored, and a result without extras leaves the previous
        // text in place.
        if (data != null && data.getExtras() != null) {
            resultView.setText("支付结果：" + data.getExtras().getString("pay_result"));
        }
    }
}
