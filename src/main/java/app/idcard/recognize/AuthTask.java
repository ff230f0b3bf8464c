/*
 * Runs the SDK authorization off the UI thread for a scan activity and closes the activity when
 * authorization fails.
 */
package app.idcard.recognize;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelrofen.idcardscan.sdk.ISCardScanActivity;

public final class AuthTask extends AsyncTask<Object, Object, Object>
{
  public ISCardScanActivity activity;
  public final String appKey;

  public AuthTask(ISCardScanActivity activity, String appKey)
  {
    this.activity = activity;
    this.appKey = appKey;
  }

  @Override
  public final Object doInBackground(Object... params)
  {
    return Integer.valueOf(ISCardScanActivity.a(this.activity).authorize(this.activity.getApplicationContext(), this.appKey));
  }

  @Override
  public final void onPostExecute(Object object)
  {
    Integer resultCode = (Integer)object;
    // A zero code leaves the activity running; any other code finishes it with result 0 and puts
    // the code under EXTRA_KEY_RESULT_ERROR_CODE.
    if (resultCode.intValue() != 0)
    {
      Intent intent = new Intent();
      intent.putExtra("EXTRA_KEY_RESULT_ERROR_CODE", resultCode);
      this.activity.setResult(0, intent);
      this.activity.finish();
    }
  }
}
