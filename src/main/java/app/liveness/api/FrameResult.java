package app.liveness.api;

/**
 * What the detector reports for one frame; null when the library gave no result.
 */
public final class FrameResult {

    public enum FaceDistance {
        TOO_CLOSE,
        NORMAL,
        TOO_FAR
    }

    public enum FaceState {
        NORMAL,
        MISSED,
        OUT_OF_BOUND
    }

    public final DetectResult result;

    public FrameResult(DetectResult result) {
        this.result = result;
    }
}
