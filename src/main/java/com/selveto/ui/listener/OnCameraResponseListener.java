/*
 * Receives a capture result; CameraSurfaceView passes the absolute path of the saved file.
 */
package com.selveto.ui.listener;

public interface OnCameraResponseListener {

    void onCameraResponse(Object data);
}
