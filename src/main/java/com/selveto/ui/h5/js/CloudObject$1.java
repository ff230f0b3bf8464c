package com.selveto.ui.h5.js;

public class CloudObject$1 implements JsCloud$OnClickListener {
    public final CloudObject this$0;

    public CloudObject$1(CloudObject cloudObject) {
        this.this$0 = cloudObject;
    }

    @Override
    public void onClickListener() {
    }
}
