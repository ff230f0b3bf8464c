/*
 * Performs one backspace step of a long press on the handler's thread. It drops the last stored
 * input when IS_ENCRYPT is set, deletes from the text view when IS_NEED_TEXTVIEW is set, and
 * always deletes from the password editor.
 */
package secure.keyboard;

public final class RepeatDeleteRunnable
  implements Runnable
{
  public RepeatDeleteThread thread;

  public RepeatDeleteRunnable(RepeatDeleteThread repeatDeleteThread)
  {
    this.thread = repeatDeleteThread;
  }

  @Override
  public final void run()
  {
      // Here removeLastInput runs only in encrypted mode, whereas a tap backspace calls it in
      // every mode; no synKeyboardInput call is made on this path.
      if ((Boolean) KeyLongClickListener.getKeyboard(RepeatDeleteThread.getListener(this.thread)).getOption(KeyboardOption.IS_ENCRYPT))
        SecureKeyboard.removeLastInput(KeyLongClickListener.getKeyboard(RepeatDeleteThread.getListener(this.thread)));

      if ((Boolean) KeyLongClickListener.getKeyboard(RepeatDeleteThread.getListener(this.thread)).getOption(KeyboardOption.IS_NEED_TEXTVIEW))
          SecureKeyboard.getKeyboardEditor(KeyLongClickListener.getKeyboard(RepeatDeleteThread.getListener(this.thread))).deleteChar();

      SecureKeyboard.getPassGuardEditor(KeyLongClickListener.getKeyboard(RepeatDeleteThread.getListener(this.thread))).deleteChar();
  }
}
