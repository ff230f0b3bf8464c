/*
 * Posted by TextViewMaskThread to the keyboard handler; when run, it replaces the whole text of
 * the keyboard's text view with asterisks through maskText.
 */
package secure.keyboard;

public final class TextViewMaskRunnable
  implements Runnable
{
  public TextViewMaskThread thread;

  public TextViewMaskRunnable(TextViewMaskThread textViewMaskThread)
  {
    this.thread = textViewMaskThread;
  }

  @Override
  public final void run()
  {
    SecureKeyboard.getKeyboardEditor(KeyClickListener.getKeyboard(TextViewMaskThread.getClickListener(this.thread))).maskText();
  }
}
