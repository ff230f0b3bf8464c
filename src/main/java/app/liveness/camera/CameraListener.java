/*
 * Receives each raw NV21 preview frame and each camera error from CameraController.
 */
package app.liveness.camera;

public interface CameraListener {
    void onCameraDataFetched(byte[] data);
    void onError(CameraError error);
}
