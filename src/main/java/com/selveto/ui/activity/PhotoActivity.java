/*
 * Camera screen that takes a picture when the shutter button is pressed and returns the saved
 * image path to its caller. onCreate sets the layout before initView looks up the views in it.
 * initView registers this activity as the CameraSurfaceView's response listener and the button's
 * click listener. onCameraResponse then passes the path back under "imgPath" with RESULT_OK and
 * finishes.
 */
package com.selveto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveto.ui.listener.OnCameraResponseListener;
import com.selveto.ui.views.CameraSurfaceView;

import app.prefs.AppResources;

public class PhotoActivity extends com.selveto.ui.activity.base.BaseActivity implements
        OnCameraResponseListener {

    public final String TAG = "PhotoFragment";
    public CameraSurfaceView surfaceView;

    public void initView() {
        TextView tipsText = (TextView) findViewById(AppResources.IdRes.photo_text_note);
        // A positive rotation turns the tip text 90 degrees clockwise.
        tipsText.setRotation(90.0F);
        surfaceView = (CameraSurfaceView) findViewById(AppResources.IdRes.photo_surfaceView);
        surfaceView.setOnCameraResponseListener(this);
        ImageButton imageButton = (ImageButton) findViewById(AppResources.IdRes.photo_press);
        imageButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int v = AppResources.LayoutRes.activity_photo;
        // The layout has to be set before initView, or its findViewById lookups would find
        // nothing.
        setContentView(v);

        PhotoActivity.this.initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResources.IdRes.photo_press) {
            surfaceView.takePicture();
        }
    }

    @Override
    public void onCameraResponse(Object data) {

        // String.valueOf turns a null response into the text "null" rather than failing.
        String savePath = String.valueOf(data);
        Intent intent = new Intent();
        intent.putExtra("imgPath", savePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
