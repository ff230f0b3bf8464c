/*
 * Runs a full-screen portrait camera scanner that frames a card inside a guide rectangle and
 * passes preview frames to overridable detection and recognition hooks. onResume opens the back
 * camera and asks for one preview frame. onPreviewFrame starts a DetectionThread on the first
 * frame and pushes each frame into that thread's one-slot queue. The thread calls detectBorder,
 * rotates the returned corners into portrait coordinates and checks them against the guide box. It
 * updates the overlay through PreviewView.setCorners, calls recognizeCard once at least three
 * corners fit, and asks for the next single frame unless recognition returned a positive value.
 * PreviewView picks a preview size in onMeasure, letterboxes the surface and overlay in onLayout
 * and starts the preview in surfaceChanged; onPause releases the camera and onDestroy stops the
 * thread.
 */
package com.pelrofen.idcardscan.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.idcard.recognize.AutoFocusClickListener;
import app.idcard.recognize.AutoFocusHandler;
import app.idcard.recognize.CameraErrorMessage;
import app.idcard.recognize.FinishClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Base scanning activity whose subclasses supply detectBorder and recognizeCard. The camera field
 * and the preview view are shared between the UI thread and the detection thread.
 */
public class ISBaseScanActivity extends Activity implements PreviewCallback {

    /**
     * Intent extra keys. onCreate reads only the orientation, the two colors and the tips text.
     */
    public static final String EXTRA_KEY_ORIENTATION = "EXTRA_KEY_ORIENTATION";
    public static final String EXTRA_KEY_COLOR_MATCH = "EXTRA_KEY_COLOR_MATCH";
    public static final String EXTRA_KEY_COLOR_NORMAL = "EXTRA_KEY_COLOR_NORMAL";
    public static final String EXTRA_KEY_TIPS = "EXTRA_KEY_TIPS";
    public static final String EXTRA_KEY_APP_KEY = "EXTRA_KEY_APP_KEY";
    public static final String EXTRA_KEY_DEBUG_MODE = "EXTRA_KEY_DEBUG_MODE";
    /**
     * Only ORIENTATION_VERTICAL is compared against. Any other value, or no extra at all, leaves
     * the horizontal card layout.
     */
    public static final String ORIENTATION_VERTICAL = "ORIENTATION_VERTICAL";
    public static final String ORIENTATION_HORIZONTAL = "ORIENTATION_HORIZONTAL";
    /**
     * Label text shown by showTips; stays null when the intent has no tips extra.
     */
    public String tips = null;
    public boolean debugMode = false;
    public boolean captureStarted = false;
    /**
     * Built in the constructor with this activity. Message 100 is posted 100 ms after the first
     * frame and after a later resume, and it is removed in onDestroy.
     */
    public Handler handler;
    /**
     * Index of the last back-facing camera found in onCreate; stays 0 when none is found.
     */
    public int backCameraId;
    public int cameraCount;

    public RelativeLayout rootLayout;
    public PreviewView previewView;
    /**
     * Non-null from a successful onResume until onPause. The detection thread reads it through
     * requestPreviewFrame.
     */
    public Camera camera;
    /**
     * Created lazily by the first preview frame and reused for every later frame.
     */
    public DetectionThread detectionThread;
    public boolean isVertical = false;
    /**
     * Corner-bracket color while the corners don't match the guide box (default opaque green);
     * colorMatch is used once they do (default white).
     */
    public int colorNormal = 0xff00ff00;
    public int colorMatch = 0xffffffff;
    /**
     * Makes showTips add its label only once per activity instance, even though onSizeChanged can
     * call it repeatedly.
     */
    public boolean tipsShown = false;
    /**
     * True after the first onResume and cleared by surfaceDestroyed. It decides whether onResume
     * must drive the surface callbacks itself.
     */
    public boolean resumedBefore = false;

    public ISBaseScanActivity() {
        handler = new AutoFocusHandler(this);
    }

    public static PreviewView getPreviewView(ISBaseScanActivity activity) {
        return activity.previewView;
    }

    // Set OnPreviewFrameCallback on activity
    public static void requestPreviewFrame(final ISBaseScanActivity activity) {
        // Each one-shot request delivers a single frame to onPreviewFrame. The detection loop
        // calls this only after it finishes a frame, so frames are pulled one at a time. Once
        // onPause has cleared the camera, nothing more is requested.
        Camera camera = activity.camera;
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Whether the sample hint text is drawn
    public static boolean isDrawHint(ISBaseScanActivity activity) {
        // Always false, so BorderOverlayView.onDraw never draws the sample text.
        return false;
    }

    public static int getColorMatch(ISBaseScanActivity activity) {
        return activity.colorMatch;
    }

    public static int getColorNormal(ISBaseScanActivity activity) {
        return activity.colorNormal;
    }

    // Subclasses override this; a positive result ends the scan
    public int recognizeCard(byte[] frameData, int width, int height) {
        // The base version returns 0, so without an override the scan never stops on its own.
        return 0;
    }

    // Subclasses override this and return the four detected corners as x/y pairs, or null
    public int[] detectBorder(byte[] frameData, int width, int height,
                               int viewLeft, int viewTop, int viewRight, int viewBottom) {
        // The result must hold at least eight ints in landscape preview coordinates, or the
        // detection loop fails and ends. A null result clears the overlay corners and the loop
        // moves on to the next frame.
        return null;
    }

    // Check the defined parameters is supported
    public boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported. Values are matched with equals through indexOf.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PreviewView swaps the camera size's width and height when laying out, which matches this
        // portrait lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // requestWindowFeature must run before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The fallback colors here match the field initializers, so a missing extra keeps the
        // defaults.
        Intent intent = getIntent();
        String orientation = null;
        if (intent != null) {
            orientation = intent.getStringExtra(EXTRA_KEY_ORIENTATION);
            colorMatch = intent.getIntExtra(EXTRA_KEY_COLOR_MATCH, 0xffffffff);
            colorNormal = intent.getIntExtra(EXTRA_KEY_COLOR_NORMAL, 0xff00ff00);
            tips = intent.getStringExtra(EXTRA_KEY_TIPS);
        }

        if (orientation != null && orientation.equals(ORIENTATION_VERTICAL)) {
            isVertical = true;
        }
        previewView = new PreviewView(this);

        float density = getResources().getDisplayMetrics().density;
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // This translucent gray shows in any band left uncovered when onLayout letterboxes the
        // preview.
        relativeLayout.setBackgroundColor(0xaa666666);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(previewView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.bottomMargin = (int) (density * 50);
        setContentView(relativeLayout);

        rootLayout = relativeLayout;

        // Later back-facing cameras overwrite earlier ones, so the highest matching index wins.
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }

        // Creates a "bcs" directory under the external storage root. mkdir simply returns false if
        // it already exists.
        String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
        new File(ext + "/bcs").mkdir();

        // A tap anywhere on the preview goes to AutoFocusClickListener with this activity.
        previewView.setOnClickListener(new AutoFocusClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stopThread queues the one-byte marker that makes the run loop return.
        if (detectionThread != null) {
            detectionThread.stopThread();
        }

        handler.removeMessages(100);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The field is cleared before release, so a requestPreviewFrame call racing in from the
        // detection thread sees null instead of a released camera.
        Camera camera = this.camera;
        if (camera != null) {
            this.camera = null;
            try {
                // The callback and the preview view's reference are both detached before release,
                // so neither touches the camera afterwards.
                camera.setOneShotPreviewCallback(null);
                previewView.setCamera(null);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera on every frame, so the thread always gets the
        // dimensions of the current preview.
        Size size = camera.getParameters().getPreviewSize();
        // Only the first frame after creation starts the thread and posts message 100.
        if (detectionThread == null) {
            detectionThread = new DetectionThread();
            detectionThread.start();
            handler.sendEmptyMessageDelayed(100, 100);
        }

        // The queue holds one frame and offer does not block, so a frame that arrives while
        // another is still waiting is dropped.
        detectionThread.offerFrame(data, size.width, size.height);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // If opening fails, an error dialog appears and the rest of setup is skipped, leaving
            // camera null.
            camera = Camera.open(backCameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            showCameraError();
            return;
        }
        // setCamera caches the supported preview sizes and requests a layout, so onMeasure can
        // choose previewSize.
        previewView.setCamera(camera);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(backCameraId, cameraInfo);

        Display display = this.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        // Back-camera display rotation. With sensor orientation 90 and display rotation 0 (the
        // usual case under the portrait lock), the result is (90 - 0 + 360) % 360 = 90.
        int result = (cameraInfo.orientation - degrees + 360) % 360;
        try {
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This first one-shot frame starts the whole detection pipeline.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the surface survived the pause, surfaceDestroyed never ran and no new surface
        // callbacks will come. The preview is therefore bound and started here by hand with the
        // surface's current size.
        if (resumedBefore) {
            previewView.surfaceCreated(previewView.holder);
            previewView.surfaceChanged(previewView.holder, 0, previewView.surfaceView.getWidth(), previewView.surfaceView.getHeight());
            handler.sendEmptyMessageDelayed(100, 100);
        }
        resumedBefore = true;
    }

    /**
     * Holds the camera SurfaceView as child 0 and the border overlay on top. It fits both to the
     * preview's aspect ratio and owns the preview start and stop that follow the surface
     * lifecycle.
     */
    public final class PreviewView extends ViewGroup implements Callback {
        public SurfaceView surfaceView;
        public SurfaceHolder holder;
        public List<Size> supportedSizes;
        public Size previewSize;
        public ISBaseScanActivity activity;
        public BorderOverlayView overlay;
        public Camera camera;

        public PreviewView(Context context) {
            super(context);
            activity = ISBaseScanActivity.this;

            surfaceView = new SurfaceView(context);
            addView(surfaceView);
            overlay = new BorderOverlayView(context);
            addView(overlay);

            holder = surfaceView.getHolder();
            holder.addCallback(this);
        }

        /**
         * Keeps sizes whose width/height ratio is within 0.2 of width/height, then picks the one
         * whose height is closest to baseline; on ties the earlier size wins. With a target of
         * 1920/1080 ≈ 1.78 and baseline 1080, a 1920x1080 size (ratio 1.78, height difference 0)
         * is chosen. A null or empty list gives null.
         */
        public Size chooseBestPreviewSize(List<Size> sizes, int width, int height, int baseline) {
            double targetRatio = (double) width / height;
            if (sizes == null) return null;

            Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            for (Size size : sizes) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) > 0.2) continue;
                if (Math.abs(size.height - baseline) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - baseline);
                }
            }

            // No size was within the ratio tolerance, so the ratio is ignored and only closeness
            // of height to baseline counts.
            if (optimalSize == null) {
                minDiff = Double.MAX_VALUE;
                for (Size size : sizes) {
                    if (Math.abs(size.height - baseline) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - baseline);
                    }
                }
            }
            return optimalSize;
        }

        /**
         * Passing null only clears the reference; supportedSizes keeps its last value.
         */
        public final void setCamera(Camera camera) {
            this.camera = camera;
            if (camera != null) {
                try {
                    Parameters parameters = camera.getParameters();
                    supportedSizes = parameters.getSupportedPreviewSizes();
                    requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Called from the detection thread, so postInvalidate is used to schedule the redraw on
         * the UI thread. The stable flag picks the bracket color in onDraw.
         */
        public final void setCorners(int[] corners, boolean stable) {
                overlay.corners = corners;
                overlay.detected = stable;
                overlay.postInvalidate();
        }

        @Override
        public final void onLayout(boolean changed, int l, int t, int r, int b) {
            // Only child 0, the SurfaceView, and the overlay are positioned, and only when the
            // bounds actually changed.
            if (changed && getChildCount() > 0) {
                View child = getChildAt(0);
                int width = r - l;
                int height = b - t;
                int previewWidth = width, previewHeight = height;

                // Camera sizes are landscape while the view is portrait, so the preview's width
                // and height swap here.
                Size size = previewSize;
                if (size!= null) {
                    previewWidth = size.height;
                    previewHeight = size.width;
                }

                // Center the child SurfaceView within the parent.
                if (width * previewHeight > height * previewWidth) {
                    int newWidth = height * previewWidth / previewHeight;
                    int l2 = (width - newWidth) / 2;
                    int t2 = 0;
                    int r2 = (width + newWidth) / 2;
                    int b2 = t2 + height;
                    child.layout(l2, t2, r2, b2);
                    overlay.layout(l2, t2, r2, b2);
                } else {
                    int l2 = 0;
                    int newHeight = width * previewHeight / previewWidth;
                    int newWidth = width;
                    int t2 = (height - newHeight) / 2;
                    int r2 = newWidth;
                    int b2 = (height + newHeight) / 2;

                    child.layout(l2, t2, r2, b2);
                    overlay.layout(l2, t2, r2, b2);
                }
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            setMeasuredDimension(width, height);
            Log.e("ISCardScanActivity", "xxxx onMesaure " + width + " " + height);

            if (supportedSizes != null) {
                // The baseline is 720 unless the view width lies in (720, 1080], in which case the
                // width is used. For example, a 1080-wide view looks for a preview height near
                // 1080.
                int baseline = 720;
                if (width > baseline && width <= 1080) {
                    baseline = width;
                }
                // The preview is portrait, so the target ratio is height over width
                previewSize = chooseBestPreviewSize(supportedSizes, height, width, baseline);
            }
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e("ISCardScanActivity", "xxxx surfaceChanged " + width + ", " + height);
            if (camera != null) {
                try {
                    Parameters parameters = camera.getParameters();
                    // Needs onMeasure to have set previewSize first. Otherwise this throws inside
                    // the try and the preview does not start.
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    parameters.setPreviewFormat(ImageFormat.NV21);

                    requestLayout();
                    overlay.previewWidth = previewSize.width;
                    overlay.previewHeight = previewSize.height;
                    // The parameters must be applied before startPreview, so frames arrive in NV21
                    // at the chosen size.
                    camera.setParameters(parameters);
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            try {
                if (camera != null) {
                    // The preview display can only be set when a camera is attached. A failure
                    // here shows the camera error dialog.
                    camera.setPreviewDisplay(holder);
                }
            } catch (Exception e) {
                activity.showCameraError();
                Log.e("ISCardScanActivity", "IOException caused by setPreviewDisplay()", e);
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            // Surface will be destroyed when we return, so stop the preview.
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clearing this makes the next onResume wait for the real surface callbacks instead of
            // calling them by hand.
            activity.resumedBefore = false;
        }
    }

    public final void showCameraError() {
        // The dialog cannot be cancelled by back or an outside tap, so its only exit is the OK
        // button, whose listener receives this activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(CameraErrorMessage.get())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new FinishClickListener(this))
                .create();
        dialog.show();
    }

    public final void showTips(int top) {
        // The label is added at most once.
        if (tipsShown) return;

        TextView tipsView = new TextView(this);
        tipsView.setTextSize(16);
        tipsView.setTextColor(0xffffffff);
        tipsView.setText(tips);

        RelativeLayout.LayoutParams layoutParams;
        // Horizontal mode rotates the label with setRotation, which exists only from Honeycomb. On
        // older versions, and in vertical mode, the label is placed horizontally above the card.
        if (!isVertical && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int width = getResources().getDisplayMetrics().widthPixels;
            float density = getResources().getDisplayMetrics().density;

            layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With a negative right margin, the label of screen width W has its centre 20 dp from
            // the right edge, so after the 90-degree turn it runs down the right side. With W =
            // 1080 and density 3, the margin is 60 - 540 = -480.
            layoutParams.rightMargin = (int) (20 * density) - width / 2;
            tipsView.setRotation(90);
            tipsView.setGravity(Gravity.CENTER);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            // Puts the label 32 dp above the card top. With top 500 and density 3, that gives 500
            // - 96 = 404.
            layoutParams.topMargin = (int) (top - 32 * getResources().getDisplayMetrics().density);
        }
        rootLayout.addView(tipsView, layoutParams);

        tipsShown = true;
    }

    /**
     * Dims everything outside a rounded card rectangle and draws four corner brackets around it.
     * Their color flips between the normal and match colors as setCorners updates detected.
     */
    public final class BorderOverlayView extends View {
        public boolean detected;
        public ISBaseScanActivity activity;
        public int[] corners;
        public Path clipPath;
        public RectF cardRect;
        public float cornerRadius;
        public Paint strokePaint;
        public int previewWidth;
        public int previewHeight;
        public float cornerLength;
        public float strokeWidth;
        public Paint textPaint;
        public float textSize;

        public BorderOverlayView(Context context) {
            super(context);
            activity = ISBaseScanActivity.this;

            clipPath = new Path();
            cardRect = new RectF();
            // These pixel values are replaced by density-scaled ones further down.
            cornerRadius = 12;
            cornerLength = 30;
            strokeWidth = 8;
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);

            float density = getResources().getDisplayMetrics().density;
            cornerRadius = 12 * density;
            strokePaint.setTextSize(16 * density);
            // onDraw depends on clipPath with DIFFERENCE, which is drawn on a software layer.
            // setLayerType exists only from API 11, hence the version guard.
            if (Build.VERSION.SDK_INT > 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            textPaint = new Paint();
            textPaint.setColor(0xffeeeeee);
            textPaint.setAntiAlias(true);

            cornerLength = 30 * density;
            strokeWidth = 8 * density;
            textSize = cornerLength;
        }

        /**
         * Draws two centred placeholder lines in a card-sized box whose origin is the card's
         * top-left corner. The first line sits at 35/54 of the box height and the second a sixth
         * of the height lower.
         */
        private void drawSampleText(Canvas canvas, float sampleWidth, float sampleHeight, Paint textPaint, float textSize) {
            float x = sampleWidth / 2;
            float y = 35 * sampleHeight / 54;

            textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTextSize(textSize);

            canvas.drawText(" 0000  0000  0000  0000", x, y, textPaint);
            canvas.drawText("      00/00", x, y + sampleHeight / 6, this.textPaint);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Clipping with DIFFERENCE paints the gray veil everywhere except the rounded card,
            // which stays clear. save and restore keep the clip from affecting the brackets.
            canvas.save();
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(0xaa666666);
            canvas.restore();

            if (isDrawHint(activity)) {
                canvas.save();
                float width, height;
                Paint paint;
                float textSize;
                if (activity.isVertical) {
                    canvas.translate(cardRect.left, cardRect.top);
                    width = cardRect.width();
                    height = cardRect.height();
                    paint = textPaint;
                    textSize = this.textSize * 4 / 5;
                } else {
                    // In horizontal mode the canvas is turned 90 degrees about the card's
                    // top-right corner, so the card's height becomes the text width.
                    canvas.translate(cardRect.right, cardRect.top);
                    canvas.rotate(90, 0, 0);
                    width = cardRect.height();
                    height = cardRect.width();
                    paint = textPaint;
                    textSize = this.textSize;
                }

                drawSampleText(canvas, width, height, paint, textSize);
                canvas.restore();
            }

            strokePaint.setColor(detected ? getColorMatch(activity) : getColorNormal(activity));

            float cl = cornerLength;
            float sw = strokeWidth;
            strokePaint.setStrokeWidth(sw);

            // Each corner gets a horizontal and a vertical line, each cornerLength long. The
            // horizontal lines reach sw/2 past the corner so their thickness covers the square
            // where the two strokes meet.
            canvas.drawLine(cardRect.left - sw/2, cardRect.top, cardRect.left + cl, cardRect.top, strokePaint);
            canvas.drawLine(cardRect.left, cardRect.top, cardRect.left, cardRect.top + cl, strokePaint);
            canvas.drawLine(cardRect.right - cl, cardRect.top, cardRect.right + sw/2, cardRect.top, strokePaint);
            canvas.drawLine(cardRect.right, cardRect.top, cardRect.right, cardRect.top + cl, strokePaint);
            canvas.drawLine(cardRect.right - cl, cardRect.bottom, cardRect.right + sw/2, cardRect.bottom, strokePaint);
            canvas.drawLine(cardRect.right, cardRect.bottom - cl, cardRect.right, cardRect.bottom, strokePaint);
            canvas.drawLine(cardRect.left - sw/2, cardRect.bottom, cardRect.left + cl, cardRect.bottom, strokePaint);
            canvas.drawLine(cardRect.left, cardRect.bottom - cl, cardRect.left, cardRect.bottom, strokePaint);
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            float left, right;
            float top, bottom;

            // Vertical: 5% side margins and a height of 0.618 of the inner width, centred. For a
            // 1000x1800 view: left 50, right 950, height ≈ 556, top ≈ 622.
            if (activity.isVertical) {
                left = getWidth() * 0.05f;
                right = getWidth() - left;
                top = (getHeight() - (getWidth() - left - left) * 0.618f) / 2;
                bottom = getHeight() - top;
            } else {
                // Horizontal: 12.5% margins and a height of the inner width divided by 0.618 (a
                // card standing upright). For a 1000x1800 view: left 125, right 875, height ≈
                // 1214, top ≈ 293.
                left = getWidth() * 0.125f;
                right = getWidth() - left;
                top = (getHeight() - (getWidth() - left - left) / 0.618f) / 2;
                bottom = getHeight() - top;
            }

            clipPath.reset();
            cardRect.set(left, top, right, bottom);
            clipPath.addRoundRect(cardRect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);

            // The tips label is placed relative to the card's top edge.
            activity.showTips((int) cardRect.top);
        }
    }

    /**
     * Consumes frames one at a time from a single-slot queue, matches detected corners against the
     * guide box and triggers recognition. Preview dimensions are written by the UI thread in
     * offerFrame and read here.
     */
    public final class DetectionThread extends Thread {
        public ArrayBlockingQueue frameQueue;
        public ISBaseScanActivity activity;
        public int previewWidth;
        public int previewHeight;

        public int stableCount;

        public DetectionThread() {
            // Capacity 1: the camera is asked for one frame at a time, so only one frame is ever
            // pending.
            frameQueue = new ArrayBlockingQueue(1);
            stableCount = 0;
            activity = ISBaseScanActivity.this;
        }

        // A one-byte frame tells the thread to finish
        public final void stopThread() {
            // Real NV21 frames are far longer than one byte, so run treats a length-1 array as the
            // stop signal. The -1 sizes keep the stored dimensions unchanged.
            offerFrame(new byte[1], -1, -1);
        }

        public final void offerFrame(byte[] data, int width, int height) {
            Log.e("ISCardScanActivity", "xxx adddetect "  + width + " " + height);
            // Only positive sizes update the dimensions, which is how the stop marker's -1 values
            // are ignored.
            if (width > 0) {
                previewWidth = width;
                previewHeight = height;
            }
            frameQueue.offer(data);
        }

        @Override
        public final void run() {
            byte[] data;
            long ts1, ts2;

            try {
                // Card frame in the rotated (portrait) frame coordinates
                float cardTop = -1.0f;
                float cardLeft = -1.0f;
                float cardBottom = -1.0f;
                float cardRight = -1.0f;
                for (;;) {
                    data = (byte[]) frameQueue.take();
                    if (data.length == 1) {
                        return;
                    }
                    if (cardTop < 0) {
                        float span;

                        if (activity.isVertical) {
                            cardTop = previewHeight * 0.05f;
                            cardBottom = previewHeight - cardTop;
                            span = (cardBottom - cardTop) * 0.618f;
                        } else {
                            cardTop = previewHeight * 0.125f;
                            cardBottom = previewHeight - cardTop;
                            span = (cardBottom - cardTop) / 0.618f;
                        }
                        cardLeft = (previewWidth - span) / 2;
                        cardRight = previewWidth - cardLeft;
                    }
                    Log.e("ISCardScanActivity", "XXXXXXX " + previewWidth + ", " + previewHeight + "- [ "
                            + cardLeft + ", " + (previewHeight - cardBottom) + ", " + cardRight + ", " + (previewHeight - cardTop) + "]"
                    );
                    ts1 = System.currentTimeMillis();
                    int viewLeft = (int) cardLeft;
                    int viewRight = (int) cardRight;
                    // The box is passed in landscape frame terms. Because it is symmetric,
                    // previewHeight - cardBottom equals cardTop, so the 1920x1080 vertical example
                    // passes (659, 54, 1260, 1026).
                    int retXX[] = this.activity.detectBorder(data, previewWidth, previewHeight,
                            viewLeft, (int) (previewHeight - cardBottom), viewRight, (int) (previewHeight - cardTop));
                    ts2 = System.currentTimeMillis();
                    Log.e("ISCardScanActivity", "DetectCard retXX " + retXX + "  " + (ts2 - ts1) + "           " + Arrays.toString(retXX));
                    if (retXX != null) {
                        // Turns each of the four (x, y) corners into (previewHeight - y, x), a
                        // 90-degree turn into portrait coordinates of width previewHeight. With
                        // previewHeight 1080, (700, 100) becomes (980, 700).
                        for (int i = 0; i < 4; i++) {
                            int i2 = i << 1;
                            int tmp = retXX[i2];
                            retXX[i2 + 0] = previewHeight - retXX[i2 + 1];
                            retXX[i2 + 1] = tmp;
                        }

                        int viewTop = (int) cardTop;
                        int viewBottom = (int) cardBottom;
                        boolean inside = false;
                        int inbox = 0;
                        // Each rotated corner counts if both its coordinates lie within 120 pixels
                        // of the matching guide corner. The x values are compared with cardTop or
                        // cardBottom and the y values with cardLeft or cardRight, so the corners
                        // are expected in the order top-right, bottom-right, bottom-left,
                        // top-left.
                        if (Math.abs(viewTop - retXX[6]) < 120 && Math.abs(viewLeft - retXX[7]) < 120) {
                            inbox++;
                        }
                        if (Math.abs(viewBottom - retXX[0]) < 120 && Math.abs(viewLeft - retXX[1]) < 120) {
                            inbox++;
                        }
                        if (Math.abs(viewBottom - retXX[2]) < 120 && Math.abs(viewRight - retXX[3]) < 120) {
                            inbox++;
                        }
                        if (Math.abs(viewTop - retXX[4]) < 120 && Math.abs(viewRight - retXX[5]) < 120) {
                            inbox++;
                        }
                        Log.e("ISCardScanActivity", "inside " + Arrays.toString(retXX) + " <>" + viewTop + ", " + viewLeft + ", " + viewBottom + ", " + viewRight + "           " + inbox);

                        // At least three of the four corners must match. stableCount is always
                        // positive after the increment, so a single matching frame is enough to
                        // set inside.
                        if (inbox > 2) {
                            stableCount++;
                            if (stableCount > 0) {
                                inside = true;
                            }
                        } else {
                            stableCount = 0;
                        }

                        // Rotated corners and the match flag go to the overlay, which recolors its
                        // brackets.
                        getPreviewView(activity).setCorners(retXX, inside);
                        if (inside) {
                            ts1 = System.currentTimeMillis();
                            // Recognition runs on this thread with the raw landscape frame, not
                            // the rotated corners.
                            int ret = this.activity.recognizeCard(data, previewWidth, previewHeight);
                            ts2 = System.currentTimeMillis();

                            if (ret> 0) {
                                Log.e("ISCardScanActivity", " recognizeCard alltime:" + (ts2 - ts1) + "           ");
                                // Leaving the loop skips requestPreviewFrame, so no further frames
                                // are asked for and the thread ends.
                                break;
                            }
                        }
                    } else {
                        getPreviewView(activity).setCorners(null, false);
                    }

                    // Asks for the next frame only after this one is fully handled, which keeps
                    // the single-slot queue from backing up.
                    requestPreviewFrame(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
