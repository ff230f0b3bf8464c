/*
 * Starts repeated deletion on a long press by setting the keyboard's repeating flag and launching
 * a RepeatDeleteThread that keeps deleting until the flag is cleared.
 */
package secure.keyboard;

import android.view.View;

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
  public final boolean onLongClick(View view)
  {
    SecureKeyboard.setRepeating(this.keyboard, true);

    Thread thread = new RepeatDeleteThread(this);
    thread.start();
    return false;
  }
}
