/*
 * Posted by EditMaskThread to the keyboard handler; when run, it makes the password editor replace
 * its whole visible text with asterisks.
 */
package secure.keyboard;

public final class EditMaskRunnable
  implements Runnable
{
  public EditMaskThread thread;

  public EditMaskRunnable(EditMaskThread editMaskThread)
  {
    this.thread = editMaskThread;
  }

  @Override
  public final void run()
  {
    SecureKeyboard.getPassGuardEditor(KeyClickListener.getKeyboard(EditMaskThread.getClickListener(this.thread))).maskText();
  }
}
