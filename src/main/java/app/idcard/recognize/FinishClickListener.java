/*
 * Closes the scan activity when any button of the dialog is pressed, whatever the which value is.
 */
package app.idcard.recognize;

import android.content.DialogInterface;

import com.pelrofen.idcardscan.sdk.ISBaseScanActivity;

public final class FinishClickListener
  implements DialogInterface.OnClickListener
{
  public ISBaseScanActivity activity;

  public FinishClickListener(ISBaseScanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
