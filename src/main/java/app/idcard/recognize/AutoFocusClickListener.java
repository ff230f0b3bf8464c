/*
 * Starts a single autofocus pass, with no completion callback, when the attached view is tapped.
 */
package app.idcard.recognize;

import android.view.View;

import com.pelrofen.idcardscan.sdk.ISBaseScanActivity;

public final class AutoFocusClickListener
  implements View.OnClickListener
{
  public ISBaseScanActivity activity;

  public AutoFocusClickListener(ISBaseScanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Any exception from the camera is printed and the tap is otherwise ignored.
    try
    {
      if (this.activity.camera != null)
      {
        this.activity.camera.autoFocus(null);
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
