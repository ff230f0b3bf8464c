/*
 * Shows a camera preview on a SurfaceView and captures stills. The surface callbacks open the
 * camera and start the preview when the surface appears, then stop and release it when the surface
 * goes. takePicture writes the JPEG bytes to a timestamped file in the app's files directory and
 * reports the path. The camera field is shared between those callbacks and takePicture.
 */
package com.selveto.ui.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selveto.log.LogFactory;
import com.selveto.ui.listener.OnCameraResponseListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照预览：打开后置相机预览，拍照后把JPEG存入应用目录并回传路径
 */
@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Null whenever no camera is held; openCamera fills it and surfaceDestroyed clears it.
     */
    public Camera camera;
    public OnCameraResponseListener listener;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraResponseListener(OnCameraResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a camera only when none is held. Camera.open() picks the first back-facing camera and
     * returns null if the device has none.
     */
    private void openCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogFactory.e("CameraSurfaceView", "preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Setting the field to null lets the next surfaceCreated reopen the camera.
            camera = null;
        }
    }

    public void takePicture() {
        openCamera();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The file is named photo_ plus the capture time in milliseconds, for example
                // photo_123.jpg.
                File file = new File(getContext().getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Null data leaves an empty file behind, and its path is still reported.
                    if (data != null) {
                        out.write(data);
                    }
                } catch (Exception e) {
                    LogFactory.e("CameraSurfaceView", "save failed: " + e.getMessage());
                }
                // The path is reported even when writing failed, so the file may be empty or
                // missing.
                if (listener != null) {
                    listener.onCameraResponse(file.getAbsolutePath());
                }
            }
        });
    }
}
