/*
 * Clears the keyboard's repeating flag when a finger lifts off the key, which ends the
 * RepeatDeleteThread loop started by a long press and lets the tap still reach the click listener.
 */
package secure.keyboard;

import android.view.MotionEvent;
import android.view.View;

public final class KeyReleaseListener
  implements View.OnTouchListener
{
  public SecureKeyboard keyboard;

  public KeyReleaseListener(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Returning false lets click handling proceed.
    if (event.getAction() == MotionEvent.ACTION_UP)
      SecureKeyboard.setRepeating(this.keyboard, false);
    return false;
  }
}
