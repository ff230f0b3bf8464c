/*
 * Runs liveness detection for one ID number. onCreate lays out a prompt and a camera preview in
 * code and checks the licence. It then starts the shared detector and registers itself with the
 * CameraController singleton. Each preview frame arrives through onCameraDataFetched and goes to
 * the detector, and the first passing result ends the screen with RESULT_OK and the id extra.
 * onDestroy detaches the listener and resets the detector.
 */
package com.selveto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.liveness.api.FrameResult;
import app.liveness.api.LivenessDetector;
import app.liveness.api.ResultCode;
import app.liveness.camera.CameraController;
import app.liveness.camera.CameraError;
import app.liveness.camera.CameraListener;
import app.liveness.camera.state.FrameFormat;
import app.liveness.camera.state.FrameSize;

import com.selveto.ui.activity.base.FaceBaseActivity;
import com.sensetime.library.finance.common.camera.CameraPreviewView;

/**
 * Liveness prompt: checks the liveness licence, then runs the front camera through the detector.
 * Extras: id (ID-card number), ALIVE_TYPE. A refused licence or a camera failure closes the screen
 * with RESULT_CANCELED and the error's name in EXTRA_KEY_RESULT_ERROR.
 */
public class AlivePromptActivity extends FaceBaseActivity implements CameraListener {

    /**
     * These asset names are also read by AuthenticationActivity's earlier licence check.
     */
    public static final String LICENSE_FILE = "liveness.lic";
    public static final String MODEL_FILE = "liveness.model";
    public static final String EXTRA_KEY_RESULT_ERROR = "EXTRA_KEY_RESULT_ERROR";

    public String id;
    public int aliveType;
    public TextView promptView;
    public CameraPreviewView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // Defaults to 0 when the extra is missing.
        aliveType = getIntent().getIntExtra("ALIVE_TYPE", 0);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        promptView = new TextView(this);
        promptView.setGravity(Gravity.CENTER);
        promptView.setText("请正对屏幕，按提示眨眼、张嘴");
        layout.addView(promptView);
        previewView = new CameraPreviewView(this);
        layout.addView(previewView);
        setContentView(layout);

        // This check runs on the main thread, unlike the background check in
        // AuthenticationActivity.
        ResultCode code = LivenessDetector.checkLicense(this, LICENSE_FILE, MODEL_FILE);
        if (code != ResultCode.OK) {
            close("人脸活体授权失败：" + code, code.name());
            // Returning here keeps the detector and the camera from starting on a screen that is
            // already finishing.
            return;
        }
        LivenessDetector.sharedInstance().setOptions(true, true);
        LivenessDetector.sharedInstance().start();
        // The listener is set first and the surface bound second, so this activity is registered
        // before the preview is attached.
        CameraController.INSTANCE.setListener(this);
        CameraController.INSTANCE.bindSurface(previewView);
    }

    private void close(String message, String error) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_KEY_RESULT_ERROR, error));
        finish();
    }

    @Override
    public void onCameraDataFetched(byte[] data) {
        // Each NV21 frame is described by the controller's fixed preview size and the view's
        // current size on screen.
        FrameResult frame = LivenessDetector.sharedInstance().detectFrame(data, FrameFormat.NV21,
                new FrameSize(CameraController.PREVIEW_WIDTH, CameraController.PREVIEW_HEIGHT),
                new FrameSize(previewView.getWidth(), previewView.getHeight()), 0, null);
        // A null result means no verdict yet, so frames keep coming until one passes; a
        // non-passing verdict does not end the screen here.
        if (frame.result != null && frame.result.passed) {
            setResult(RESULT_OK, new Intent().putExtra("id", id));
            finish();
        }
    }

    @Override
    public void onError(CameraError error) {
        close("相机打开失败", error.name());
    }

    @Override
    public void onDestroy() {
        // CameraController is a singleton that outlives the activity, so the listener is cleared
        // to stop callbacks into a destroyed screen.
        CameraController.INSTANCE.setListener(null);
        // Runs on every exit path, including the licence-failure path, where the detector was
        // never started.
        LivenessDetector.sharedInstance().reset();
        super.onDestroy();
    }
}
