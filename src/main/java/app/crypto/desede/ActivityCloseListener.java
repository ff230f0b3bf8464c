/*
 * Logs a click, then sets result code 0 on the scan activity and finishes it.
 */
package app.crypto.desede;

import android.util.Log;
import android.view.View;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

/**
 * 扫描界面关闭按钮的点击事件监听器
 */
public final class ActivityCloseListener implements View.OnClickListener {
	public ISBaseScanActivity activity;

	public ActivityCloseListener(ISBaseScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Log.e("closeImageViewonClick", "onClick");
		// Set before finish so the caller receives it.
		activity.setResult(0);
		activity.finish();
	}
}
