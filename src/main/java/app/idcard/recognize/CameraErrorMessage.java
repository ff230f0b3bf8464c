package app.idcard.recognize;

/**
 * Text of the dialog shown when the scan screen cannot open the camera.
 */
public final class CameraErrorMessage {
    /**
     * Fixed text, shown as is, with no formatting arguments.
     */
    public static String get() {
        return "相机打开失败，请检查相机权限后重试";
    }
}
