package app.crypto.desede;

import android.view.View;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

/**
 * 扫描界面自动聚焦按钮的点击事件监听器
 */
public final class AutoFocusClickListener implements View.OnClickListener {
	public ISBaseScanActivity activity;

	public AutoFocusClickListener(ISBaseScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Any exception from autoFocus is printed and swallowed, so a click never crashes the scan
		// screen. Nothing happens when activity.activeCamera is null.
		try {
			if (activity.activeCamera != null) {
				activity.activeCamera.autoFocus(null);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
