package app.liveness.api.callback;

/**
 * Handed to the library with each frame and its request id.
 */
public interface RequestCallback {
}
