package app.liveness.api;

/**
 * What the detector reports for one frame; result is null when the library gave none.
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

    /**
     * Stores the reference as given; null is accepted and not replaced.
     */
    public FrameResult(DetectResult result) {
        this.result = result;
    }
}
