/*
 * Groups the SDK's resource ids by kind (strings, styles, layouts, view ids). Each field copies
 * the id of the same name from this package's R, so SDK code can look ids up here rather than
 * reach R directly. A nested class reads its ids from R only when it is first used.
 */
package app.prefs;

/**
 * The SDK's resource ids, by kind, taken from the app's resource table.
 */
public final class AppResources {

    /**
     * Texts of the biometric prompt: title, subtitle, use-password option, cancel and retry.
     */
    public static final class StringRes {
        public static final int biometric_dialog_title = R.string.biometric_dialog_title;
        public static final int biometric_dialog_subtitle = R.string.biometric_dialog_subtitle;
        public static final int biometric_dialog_use_password = R.string.biometric_dialog_use_password;
        public static final int biometric_dialog_cancel = R.string.biometric_dialog_cancel;
        public static final int biometric_dialog_retry = R.string.biometric_dialog_retry;
    }

    /**
     * The single style id exposed, used for dialog windows.
     */
    public static final class StyleRes {
        public static final int dialog = R.style.dialog;
    }

    /**
     * Layout ids inflated by the SDK's screens and dialogs.
     */
    public static final class LayoutRes {
        public static final int init_dialog = R.layout.init_dialog;
        public static final int activity_ccbh5 = R.layout.activity_ccbh5;
        public static final int activity_photo = R.layout.activity_photo;
        public static final int dialog_pay = R.layout.dialog_pay;
    }

    /**
     * View ids looked up inside the layouts listed in LayoutRes.
     */
    public static final class IdRes {
        public static final int tipTextView = R.id.tipTextView;
        public static final int img_dynamic = R.id.img_dynamic;
        public static final int ccbc_cloudWebView = R.id.ccbc_cloudWebView;
        public static final int webview_layout = R.id.webview_layout;
        public static final int actionbar_back = R.id.actionbar_back;
        public static final int photo_text_note = R.id.photo_text_note;
        public static final int photo_surfaceView = R.id.photo_surfaceView;
        public static final int photo_press = R.id.photo_press;
        public static final int pass = R.id.pass;
        public static final int tvForget = R.id.tvForget;
    }
}
