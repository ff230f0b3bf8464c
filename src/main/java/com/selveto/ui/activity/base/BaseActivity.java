/*
 * AppCompat base for SDK screens. It provides a no-op click handler for subclasses to override and
 * a helper that encodes a bitmap as a Base64 JPEG.
 */
package com.selveto.ui.activity.base;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

/**
 * SDK页面基类
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /** JPEG of the bitmap as Base64 (no line breaks); null for no bitmap. */
    public String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest setting the JPEG encoder accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
