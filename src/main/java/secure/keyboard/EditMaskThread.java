/*
 * Waits half a second off the UI thread, then posts an EditMaskRunnable to the keyboard's handler
 * so the password editor's text is masked on the handler's thread.
 */
package secure.keyboard;

public final class EditMaskThread extends Thread
{
  public KeyClickListener clickListener;

  public EditMaskThread(KeyClickListener keyClickListener)
  {
      this.clickListener = keyClickListener;
  }

  public static KeyClickListener getClickListener(EditMaskThread editMaskThread)
  {
      return editMaskThread.clickListener;
  }

  @Override
  public final void run() {
      try {
          // If the sleep is interrupted, control jumps to the catch and no masking runnable is
          // posted by this thread.
          Thread.sleep(500L);
          SecureKeyboard.getHandler(KeyClickListener.getKeyboard(this.clickListener)).post(new EditMaskRunnable(this));
          return;
      } catch (InterruptedException e) {
          e.printStackTrace();
      }
  }
}
