package com.selveto.ui.h5.js;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.selveto.log.LogFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudObject$ReqHandler extends Handler {
        public WeakReference<Activity> mActivity;
        public final CloudObject this$0;

        public CloudObject$ReqHandler(CloudObject this$0, Activity activity) {
            this.this$0 = this$0;
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = this.mActivity.get();
            LogFactory.d(this.this$0.TAG, "handleMessage" + msg.arg1);
            if (activity != null) {
                switch (msg.arg1) {
                    case 1001:
                        // 通知h5侧忘记密码
                        JSONObject js1 = new JSONObject();
                        try {
                            js1.put("action", "forgetpwd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        this.this$0.webView.callHandler("forgetpwd", js1.toString(), new CloudObject$ReqHandler$1(this));
                        return;
                    default:
                        switch (msg.arg2) {
                            case 1: // reqSuccess
                                this.this$0.data = (String) msg.obj;
                                this.this$0.callbackFor(msg.arg1).onCallBack(this.this$0.data);
                                LogFactory.d(this.this$0.TAG, "send h5 success msg:" + 11 + this.this$0.data);
                                return;
                            case 0: // reqFaile
                                this.this$0.data = (String) msg.obj;
                                this.this$0.callbackFor(msg.arg1).onCallBack(this.this$0.data);
                                return;
                            default:
                                return;
                        }
                }
            }
        }
    }
