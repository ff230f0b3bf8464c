/*
 * The single error kind CameraController sends for open, display or preview setup failures.
 */
package app.liveness.camera;

public enum CameraError {

    OPEN_CAMERA
}
