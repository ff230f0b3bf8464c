/*
 * Waits half a second off the UI thread, then posts a TextViewMaskRunnable to the keyboard's
 * handler so a briefly shown character in the text view gets masked on that thread.
 */
package secure.keyboard;

public final class TextViewMaskThread extends Thread
{
  public KeyClickListener clickListener;

  public TextViewMaskThread(KeyClickListener keyClickListener)
  {
      this.clickListener = keyClickListener;
  }

  public static KeyClickListener getClickListener(TextViewMaskThread textViewMaskThread)
  {
      return textViewMaskThread.clickListener;
  }

  @Override
  public final void run() {
      try {
          // If the sleep is interrupted, the thread ends in the catch without posting, so this
          // thread applies no mask.
          Thread.sleep(500L);
          SecureKeyboard.getHandler(KeyClickListener.getKeyboard(this.clickListener)).post(new TextViewMaskRunnable(this));
          return;
      } catch (InterruptedException e) {
          e.printStackTrace();
      }
  }
}
