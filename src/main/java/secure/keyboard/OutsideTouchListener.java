package secure.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on a touch outside its window when IS_WATCH_OUTSIDE is set.
 */
public final class OutsideTouchListener
  implements View.OnTouchListener
{
  public SecureKeyboard keyboard;

  public OutsideTouchListener(SecureKeyboard keyboard)
  {
      this.keyboard = keyboard;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Returning false leaves the event for other handlers.
    if ((event.getAction() == MotionEvent.ACTION_OUTSIDE) && (((Boolean)this.keyboard.getOption(KeyboardOption.IS_WATCH_OUTSIDE))
      .booleanValue()))
      this.keyboard.hide();
    return false;
  }
}
