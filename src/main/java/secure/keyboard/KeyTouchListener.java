/*
 * Shows an enlarged preview of a key while it is held and presses the key on release, for
 * letter-like keys only. Both touch phases apply the same test: numpad off, a one-character tag
 * that is not a space, and portrait orientation. Other actions, such as moves or cancels, are
 * ignored.
 */
package secure.keyboard;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

public final class KeyTouchListener
  implements View.OnTouchListener
{
    public SecureKeyboard keyboard;

    public KeyTouchListener(SecureKeyboard keyboard)
    {
      this.keyboard = keyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        String key = (String) view.getTag();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The preview is twice the key's size; e.g. a 40x60 px key gets an 80x120 px
                // popup.
                int previewWidth = view.getWidth() << 1;
                int previewHeight = view.getHeight() << 1;
                // Only single-character keys other than space, off the numpad and in portrait
                // orientation, get a preview.
                if (((!((Boolean) this.keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue()) && (key.length() == 1)) && (key.compareTo(" ") != 0) && (SecureKeyboard.getContext(this.keyboard).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                    // The popup is anchored horizontally at the key's on-screen centre and
                    // vertically 7 px below the key's top edge on screen.
                    this.keyboard.showPopup(key, location[0] + view.getWidth() / 2, location[1] + 7, previewWidth, previewHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (((!((Boolean) this.keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue()) && (key.length() == 1)) && (key.compareTo(" ") != 0) && (SecureKeyboard.getContext(this.keyboard).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                    this.keyboard.pressKey(key);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
