/*
 * Background loop for long-press delete that, while the keyboard's repeating flag stays set, posts
 * one RepeatDeleteRunnable to the keyboard handler every 100 ms.
 */
package secure.keyboard;

public final class RepeatDeleteThread extends Thread
{
    public KeyLongClickListener listener;

    public RepeatDeleteThread(KeyLongClickListener listener)
    {
      this.listener = listener;
    }

    public static KeyLongClickListener getListener(RepeatDeleteThread repeatDeleteThread)
    {
      return repeatDeleteThread.listener;
    }

    @Override
    public final void run() {
        try {
            // The flag is checked before each post, so once it is cleared at most one more delete
            // is posted; e.g. holding for a second after the loop starts posts about ten deletes.
            while (SecureKeyboard.isRepeating(KeyLongClickListener.getKeyboard(this.listener))) {
                SecureKeyboard.getHandler(KeyLongClickListener.getKeyboard(this.listener)).post(new RepeatDeleteRunnable(this));
                Thread.sleep(100L);
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
