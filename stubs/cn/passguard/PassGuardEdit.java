package cn.passguard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Stands in for PassGuardEdit of the PassGuard secure-input SDK (a vendor SDK with a native part, not served by
 * any registry): the EditText the secure keyboard types into, with the state its keyboard half reads through the
 * static accessors. The stand-in scrolls no container and has no native input hook.
 */
public class PassGuardEdit extends EditText {

    private boolean scrolledBack;
    private boolean scrollWithKeyboard;
    private View scrollView;
    private int keyboardTop = -1;
    private int scrollOffset = -1;
    private final KeyboardStateListener stateListener = new KeyboardStateListener();

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Passes a key to the native engine; without it there is nothing to sync. */
    public static void synKeyboardInput(String key) {
    }

    /** Told whether the field is still covered once the keyboard hides. */
    public static final class KeyboardStateListener {
        public boolean covered;

        public void a(boolean covered) {
            this.covered = covered;
        }
    }

    public static boolean a(PassGuardEdit edit) {
        return edit.scrolledBack;
    }

    public static void a(PassGuardEdit edit, int offset) {
        edit.scrollOffset = offset;
    }

    public static boolean b(PassGuardEdit edit) {
        return edit.scrollWithKeyboard;
    }

    public static View c(PassGuardEdit edit) {
        return edit.scrollView;
    }

    public static int d(PassGuardEdit edit) {
        return edit.keyboardTop;
    }

    public static Context e(PassGuardEdit edit) {
        return edit.getContext();
    }

    public static int f(PassGuardEdit edit) {
        return edit.scrollOffset;
    }

    public static KeyboardStateListener g(PassGuardEdit edit) {
        return edit.stateListener;
    }
}
