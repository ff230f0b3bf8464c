package app.crypto.desede;

import android.os.Handler;
import android.os.Message;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

/**
 * 扫描界面自动聚焦的Handler
 */
public final class ScanAutoFocusHandler extends Handler {
	public ISBaseScanActivity activity;

	public ScanAutoFocusHandler(ISBaseScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 消息100：聚焦一次，并在2秒后再次发送该消息
		if (message.what == 100) {
			// Focus errors are printed and swallowed so the rescheduling below still runs after a
			// failed autoFocus.
			try {
				if (activity.activeCamera != null) {
					activity.activeCamera.autoFocus(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Rescheduling stops once activity.activeCamera is null. Otherwise message 100 is queued again on
			// activity.focusHandler 2000 ms later, which keeps the loop running.
			if (activity.activeCamera != null) {
				activity.focusHandler.sendEmptyMessageDelayed(100, 2000L);
			}
		}
		super.handleMessage(message);
	}
}
