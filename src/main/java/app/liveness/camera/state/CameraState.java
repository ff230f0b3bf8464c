/*
 * Camera lifecycle states, from IDLE through STOPPED, plus ERROR.
 */
package app.liveness.camera.state;

public enum CameraState {
    IDLE,
    ERROR,
    INITIALIZED,
    PREPARED,
    STARTED,
    STOPPED
}
