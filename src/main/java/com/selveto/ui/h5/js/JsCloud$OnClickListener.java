package com.selveto.ui.h5.js;

public interface JsCloud$OnClickListener {

    void onClickListener();
}
