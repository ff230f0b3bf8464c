/*
 * Immutable width and height of a frame, fixed once by the constructor.
 */
package app.liveness.camera.state;

public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
