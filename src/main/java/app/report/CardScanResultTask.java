/*
 * Initializes the scan activity's engine off the main thread with the given app key. Back on the
 * UI thread, it closes the activity with an error result when initialization returns a nonzero
 * code.
 */
package app.report;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelrofen.ccrengine.ISCardScanActivity;

import java.io.Serializable;

public final class CardScanResultTask extends AsyncTask
{
    public ISCardScanActivity activity;
    public final String appKey;

    public CardScanResultTask(final ISCardScanActivity activity, final String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        return this.activity.engine.initEngine(this.activity.getApplicationContext(), this.appKey);
    }

    @Override
    public final void onPostExecute(final Object o) {
        // The cast assumes initEngine returns an Integer; a null result would throw on intValue.
        final Integer n = (Integer)o;
        // Zero leaves the activity running. Any other code, such as 104, goes into the result
        // intent and the activity finishes with result code 0, Activity.RESULT_CANCELED.
        if (n.intValue() != 0) {
            final Intent intent = new Intent();
            intent.putExtra("EXTRA_KEY_RESULT_ERROR_CODE", (Serializable)n);
            this.activity.setResult(0, intent);
            this.activity.finish();
        }
    }
}
