package app.prefs;

/**
 * The SDK's resource ids, by kind, taken from the app's resource table.
 */
public final class AppResources {

    public static final class StringRes {
        public static final int biometric_dialog_title = R.string.biometric_dialog_title;
        public static final int biometric_dialog_subtitle = R.string.biometric_dialog_subtitle;
        public static final int biometric_dialog_use_password = R.string.biometric_dialog_use_password;
        public static final int biometric_dialog_cancel = R.string.biometric_dialog_cancel;
        public static final int biometric_dialog_retry = R.string.biometric_dialog_retry;
    }

    public static final class StyleRes {
        public static final int dialog = R.style.dialog;
    }

    public static final class LayoutRes {
        public static final int init_dialog = R.layout.init_dialog;
    }

    public static final class IdRes {
        public static final int tipTextView = R.id.tipTextView;
        public static final int img_dynamic = R.id.img_dynamic;
    }
}
