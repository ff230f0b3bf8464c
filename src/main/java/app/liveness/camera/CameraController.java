/*
 * Runs a single camera through the INSTANCE singleton. bindSurface ties the camera to a preview
 * view's surface: when the surface is created, a camera is opened and its preview set up, and when
 * the surface is destroyed, the camera is released. The camera, its info and the listener are
 * shared mutable fields. Frames and open or setup failures go to whichever listener is set at that
 * moment, and every such failure is sent as OPEN_CAMERA.
 */
package app.liveness.camera;

import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sensetime.library.finance.common.camera.CameraPreviewView;

public enum CameraController {
    INSTANCE;

    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    public Camera camera = null;
    /**
     * Holds the opened camera's info and is never cleared on release, so getCameraOrientation
     * keeps the last camera's value; it returns -1 only before any camera has opened.
     */
    public Camera.CameraInfo cameraInfo = null;
    public CameraListener listener = null;

    /**
     * A null view is ignored. Otherwise a callback is handed to view.a, and nothing opens until
     * that surface is created.
     */
    public void bindSurface(final CameraPreviewView view) {

        if (view == null) {
            return;
        }

        view.a(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

                // The open must come first, because applyPreviewSettings returns at once while
                // camera is null.
                openCamera(surfaceHolder);
                applyPreviewSettings(view);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                releaseCamera();
            }
        });
    }

    public void setListener(CameraListener listener) {

        this.listener = listener;
    }

    public int getCameraOrientation() {

        return cameraInfo == null ? -1 : cameraInfo.orientation;
    }

    /**
     * Releases any current camera, then tries the front-facing cameras in id order and keeps the
     * first one that opens; an open failure is printed and the search moves on.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {

        releaseCamera();

        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        alo:
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            int cameraId = i;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(cameraId);
                    // The labeled break leaves the loop at once, so later getCameraInfo calls
                    // cannot overwrite the stored info.
                    CameraController.this.cameraInfo = cameraInfo;
                    break alo;
                } catch (RuntimeException exception) {
                    exception.printStackTrace();
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                }
            }
        }
        // If no front camera opened, or none exists, it falls back to camera id 0.
        if (camera == null) {
            try {
                camera = Camera.open(0);
                CameraController.this.cameraInfo = cameraInfo;
            } catch (RuntimeException exception) {
                exception.printStackTrace();
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }

        if (camera == null) {
            if (listener != null) {
                listener.onError(CameraError.OPEN_CAMERA);
            }
            return;
        }

        // If setting the display fails, the camera is released, which leaves camera null and turns
        // applyPreviewSettings into a no-op.
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception exception) {
            releaseCamera();
            if (listener != null) {
                listener.onError(CameraError.OPEN_CAMERA);
            }
        }
    }

    /**
     * Applies NV21 at 640x480, neutral exposure, continuous focus where supported, auto scene mode
     * and a screen-matched orientation, then hooks up frames and starts the preview; any exception
     * here is reported as OPEN_CAMERA.
     */
    private void applyPreviewSettings(CameraPreviewView view) {

        if (camera == null) {
            return;
        }

        try {
            final Camera.Parameters params = camera.getParameters();
            params.setPreviewFormat(ImageFormat.NV21);
            params.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            // Exposure is reset only when its range is symmetric around zero: a range of -3..3
            // gets 0, while -2..3 is left unchanged.
            if (params.getMinExposureCompensation() < 0 && params.getMaxExposureCompensation() > 0
                    && Math.abs(params.getMinExposureCompensation()) == params.getMaxExposureCompensation()) {
                params.setExposureCompensation(0);
            }
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);

            final int screenOrientation = view.getScreenOrientation();
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
            } else {
                params.set("orientation", "portrait");
                params.set("rotation", 90);
                // For a front camera, a sensor orientation of 90 gives display 270 and any other
                // value, such as 270, gives 90; back cameras always get 90.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (cameraInfo.orientation == 90) {
                        camera.setDisplayOrientation(270);
                    } else {
                        camera.setDisplayOrientation(90);
                    }
                } else {
                    camera.setDisplayOrientation(90);
                }
            }
            view.a(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(params);
            // The listener is read on every frame, so setListener takes effect from the next
            // frame, and setting it to null drops frames.
            camera.setPreviewCallback(new Camera.PreviewCallback() {

                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                    if (listener != null) {
                        listener.onCameraDataFetched(data);
                    }
                }
            });

            camera.startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onError(CameraError.OPEN_CAMERA);
            }
        }
    }

    /**
     * Clears the frame callback before stopping the preview so frame delivery ends. Errors are
     * only printed, and camera is set to null anyway, so repeat calls do nothing.
     */
    private void releaseCamera() {

        if (camera == null) {
            return;
        }

        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        camera = null;
    }
}
