/*
 * Keeps the scan camera refocusing by handling message 100, which starts autofocus and then
 * reposts itself through the activity's handler.
 */
package app.idcard.recognize;

import android.os.Handler;
import android.os.Message;

import com.pelrofen.idcardscan.sdk.ISBaseScanActivity;

public final class AutoFocusHandler extends Handler
{
  public ISBaseScanActivity activity;

  public AutoFocusHandler(ISBaseScanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 100)
    {
      try
      {
        if (this.activity.camera != null)
          this.activity.camera.autoFocus(null);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Focus again every two seconds while the camera is open
      ISBaseScanActivity scanActivity = this.activity;
      // The loop ends once camera is null; a failed autoFocus call does not end it, because the
      // repost happens after the catch.
      if (scanActivity.camera != null)
        scanActivity.handler.sendEmptyMessageDelayed(100, 2000L);
    }
    super.handleMessage(message);
  }
}
