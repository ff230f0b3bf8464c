// Stand-in for the motion-liveness SDK's camera preview view (com.sensetime.library.finance.common.camera
// .CameraPreviewView, part of a commercial SDK that no registry serves): a SurfaceView inside a frame that keeps
// the preview's aspect ratio.
package com.sensetime.library.finance.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraPreviewView extends FrameLayout {
    private final SurfaceView surfaceView;
    private int previewWidth;
    private int previewHeight;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void a(SurfaceHolder.Callback callback) {
        surfaceView.getHolder().addCallback(callback);
    }

    /** Sets the camera's preview size (landscape: width is the long side). */
    public void a(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (previewWidth > 0 && previewHeight > 0) {
            int height = width * previewWidth / previewHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
