package secure.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops repeated deletion when the finger lifts from the key.
 */
public final class KeyReleaseListener
  implements View.OnTouchListener
{
  public SecureKeyboard keyboard;

  public KeyReleaseListener(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 1 is ACTION_UP; returning false lets click handling proceed.
    if (paramMotionEvent.getAction() == 1)
      SecureKeyboard.setRepeating(this.keyboard, false);
    return false;
  }
}
