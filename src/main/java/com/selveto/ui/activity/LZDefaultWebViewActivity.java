/*
 * Behaves like BaseWebViewActivity but makes the close button visible once super.onCreate has
 * bound the views, and logs the creation.
 */
package com.selveto.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.selveto.log.LogFactory;

/**
 * LZDefaultWebViewActivity extends BaseWebViewActivity
 *
 */
public class LZDefaultWebViewActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCloseButton().setVisibility(View.VISIBLE);
        LogFactory.d("LZDefaultWebViewActivity", "onCreate");
    }

}
