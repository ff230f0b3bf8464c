package secure.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a magnified preview of a character key while it is held.
 */
public final class KeyTouchListener
  implements View.OnTouchListener
{
    public SecureKeyboard keyboard;

    public KeyTouchListener(SecureKeyboard paramKey)
    {
      this.keyboard = paramKey;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        String str1 = (String) paramView.getTag();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP.
        switch (paramMotionEvent.getAction()) {
            case 0:
                int[] arrayOfInt = new int[2];
                paramView.getLocationOnScreen(arrayOfInt);
                // The preview is twice the key's size; a 40x60 key gets an 80x120 popup.
                int k = paramView.getWidth() << 1;
                int m = paramView.getHeight() << 1;
                // Only single-character keys other than space, off the numpad and in portrait
                // (orientation 1), get a preview.
                if (((!((Boolean) this.keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue()) && (str1.length() == 1)) && (str1.compareTo(" ") != 0) && (SecureKeyboard.getContext(this.keyboard).getResources().getConfiguration().orientation == 1)) {
                    // The popup is centred horizontally over the key and placed 7 pixels below its
                    // top on screen.
                    this.keyboard.showPopup(str1, arrayOfInt[0] + paramView.getWidth() / 2, arrayOfInt[1] + 7, k, m);
                }
                break;
            case 1:
                if (((!((Boolean) this.keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue()) && (str1.length() == 1)) && (str1.compareTo(" ") != 0) && (SecureKeyboard.getContext(this.keyboard).getResources().getConfiguration().orientation == 1)) {
                    // On release the same keys call pressKey, after the same checks as on press.
                    this.keyboard.pressKey(str1);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
