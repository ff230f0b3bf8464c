/*
 * Behaves like BaseWebViewActivity but hides the close button; the back key still asks before
 * closing.
 */
package com.selveto.ui.activity;

import android.os.Bundle;
import android.view.View;

public class LZBaseWebViewActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCloseButton().setVisibility(View.GONE);
    }
}
