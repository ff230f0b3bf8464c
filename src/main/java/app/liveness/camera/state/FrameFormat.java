package app.liveness.camera.state;

/**
 * Pixel layout of a frame handed to the detector; camera previews deliver NV21.
 */
public enum FrameFormat {
    /**
     * The only layout offered, so every frame passed on must be NV21.
     */
    NV21
}
