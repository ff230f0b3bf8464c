package com.selveto.ui.h5.js;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selveto.contact.SDKConfig;

import lib.core.fingerprint.FingerprintCallback;

public class CloudObject$2 implements FingerprintCallback {
    public final CloudObject this$0;
    public final Activity val$mActivity;
    public final Message val$message;
    public final JSONObject val$jsonObject_fin;

    public CloudObject$2(CloudObject cloudObject, JSONObject jSONObject, Message message, Activity activity) {
        this.this$0 = cloudObject;
        this.val$jsonObject_fin = jSONObject;
        this.val$message = message;
        this.val$mActivity = activity;
    }

    @Override
    public void onCancel() {
        this.val$jsonObject_fin.put(SDKConfig.fingerPrint, "failed");
        Message message = Message.obtain(this.val$message);
        message.obj = this.val$jsonObject_fin.toJSONString();
        CloudObject.getReqHandler().sendMessage(message);
        Toast.makeText(this.val$mActivity, "onCancel", 0).show();
    }

    @Override
    public void onError(int i, String str) {
        this.val$jsonObject_fin.put(SDKConfig.fingerPrint, "failed");
        Message message = Message.obtain(this.val$message);
        message.obj = this.val$jsonObject_fin.toJSONString();
        CloudObject.getReqHandler().sendMessage(message);
        Toast.makeText(this.val$mActivity, "onError", 0).show();
    }

    @Override
    public void onFailed() {
        this.val$jsonObject_fin.put(SDKConfig.fingerPrint, "failed");
        Message message = Message.obtain(this.val$message);
        message.obj = this.val$jsonObject_fin.toJSONString();
        CloudObject.getReqHandler().sendMessage(message);
    }

    @Override
    public void onSucceeded() {
        this.val$jsonObject_fin.put(SDKConfig.fingerPrint, "success");
        Message message = Message.obtain(this.val$message);
        message.obj = this.val$jsonObject_fin.toJSONString();
        CloudObject.getReqHandler().sendMessage(message);
    }

    @Override
    public void onUsePassword() {
    }
}
