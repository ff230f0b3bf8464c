/*
 * On a click, logs it, sets result code 0 on the scan activity, then finishes it.
 */
package app.crypto.desede;

import android.util.Log;
import android.view.View;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

public final class CloseClickListener implements View.OnClickListener {
	public ISBaseScanActivity activity;

	public CloseClickListener(ISBaseScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Log.e("closeImageViewonClick", "onClick");
		// Must precede finish to reach the caller.
		activity.setResult(0);
		activity.finish();
	}
}
