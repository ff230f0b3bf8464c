package secure.keyboard;

import android.view.View;

/**
 * A long press starts repeated deletion until KeyReleaseListener clears the repeating flag.
 */
public final class KeyLongClickListener
  implements View.OnLongClickListener
{
  public SecureKeyboard keyboard;

  public KeyLongClickListener(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  public static SecureKeyboard getKeyboard(KeyLongClickListener keyLongClickListener)
  {
    return keyLongClickListener.keyboard;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    SecureKeyboard.setRepeating(this.keyboard, true);

    Thread localThread = new RepeatDeleteThread(this);
    localThread.start();
    // Returning false lets the normal click still fire when the press ends.
    return false;
  }
}
