/*
 * Sets up the wechat layout and creates and registers an IWXAPI in onCreate. When bt_wechat is
 * tapped, it builds a PayReq from the literal values and the extData field, then sends it through
 * that API.
 */
package com.selveto.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import app.prefs.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description：微信支付
 */
public class WechatActivity extends Activity {
	public IWXAPI api;
	public String appid;
	public String noncestr;
	public String packages;
	public String partnerid;
	public String prepayid;
	public String timestamp;
	public String sign;
	public String extData;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wechat);

		getIntent();

		// The api field is assigned here, before the listener that reads it can run.
		api = WXAPIFactory.createWXAPI(this, "", false);//传入appid
		api.registerApp("");//传入appid
		Button result1 = (Button) findViewById(R.id.bt_wechat);
		Button result2 = (Button) findViewById(R.id.bt_wechat1);
		result1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayReq week = new PayReq();
				week.appId = "";//传入data appId
				week.partnerId = "";//传入data partnerId
				week.prepayId = "";//传入data prepayId
				week.nonceStr = "";//传入data noncestr
				week.timeStamp = "";//传入data timestamp
				week.packageValue = "Sign=WXPay";
				week.sign = "";
				// extData is read from the public field when the button is tapped, not when the
				// listener is created.
				week.extData = extData;
				api.sendReq(week);
			}
		});
	}
}
