package com.selveto.ui.h5.js;

import com.selveto.ui.h5.jsbridge.CallBackFunction;

public class CloudObject$ReqHandler$1 implements CallBackFunction {
    public final CloudObject$ReqHandler this$1;

    public CloudObject$ReqHandler$1(CloudObject$ReqHandler reqHandler) {
        this.this$1 = reqHandler;
    }

    @Override
    public void onCallBack(String str) {
    }
}
