/*
 * Extends the ID-card scan base, adding views in code to the inherited root layout. The
 * constructor installs a ScanAutoFocusHandler as the inherited handler. onResume copies the
 * inherited camera into activeCamera, and onPause clears it and resets lightOn. The static torch
 * helpers take the camera as a parameter and ignore null.
 */
package com.pelrofen.ccrengine.bigkey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.crypto.desede.ActivityCloseListener;
import app.crypto.desede.AutoFocusClickListener;
import app.crypto.desede.ScanAutoFocusHandler;
import app.crypto.desede.TorchToggleListener;

/**
 * Bank-card scan base: the card-scan screen with a close button (EXTRA_KEY_SHOW_CLOSE) and a torch
 * switch.
 */
public class ISBaseScanActivity extends com.pelrofen.idcardscan.sdk.ISBaseScanActivity {

    public static final String EXTRA_KEY_SHOW_CLOSE = "EXTRA_KEY_SHOW_CLOSE";

    /**
     * Mirrors the inherited camera from onResume and is set to null in onPause.
     */
    public Camera activeCamera;
    /**
     * Torch flag. onPause resets it to false without calling turnLightOff.
     */
    public boolean lightOn = false;
    public Handler focusHandler;

    public ISBaseScanActivity() {
        // Both fields refer to the same ScanAutoFocusHandler, created before any lifecycle
        // callback runs.
        focusHandler = new ScanAutoFocusHandler(this);
        handler = focusHandler;
    }

    public static void turnLightOn(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void turnLightOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Shared by both torch helpers. A null camera is ignored. Any exception while reading or
     * applying parameters, such as one from setParameters for an unsupported flash mode, is
     * printed rather than thrown.
     */
    private static void setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap lightIcon(int color) {
        // The icon is a square 40dp on each side. At density 2.0 that is 80 px, holding a filled
        // circle of radius 80/3, about 26.7 px, centered at (40, 40).
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 3f, paint);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewView.setOnClickListener(new AutoFocusClickListener(this));
        float density = getResources().getDisplayMetrics().density;

        if (getIntent().getBooleanExtra(EXTRA_KEY_SHOW_CLOSE, false)) {
            ImageView closeView = new ImageView(this);
            closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeView.setOnClickListener(new ActivityCloseListener(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Left and top margins of 16dp and 32dp. At density 3.0 these are 48 px and 96 px.
            params.setMargins((int) (16 * density), (int) (32 * density), 0, 0);
            rootLayout.addView(closeView, params);
        }

        // A grey circle for off and a white one for on. The listener receives both bitmaps
        // together with the view it is attached to.
        Bitmap lightOff = lightIcon(0xff888888);
        ImageView lightView = new ImageView(this);
        lightView.setImageBitmap(lightOff);
        lightView.setOnClickListener(new TorchToggleListener(this, lightView, lightOff, lightIcon(0xffffffff)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 50dp above the bottom edge, for example 100 px at density 2.0, centered horizontally.
        params.bottomMargin = (int) (50 * density);
        rootLayout.addView(lightView, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read after super.onResume, so it picks up whatever the base has set during its own
        // resume.
        activeCamera = camera;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause runs the base class's pause handling.
        activeCamera = null;
        lightOn = false;
        super.onPause();
    }
}
