/*
 * Finishes the scan activity when a dialog button is clicked; the dialog and the which button
 * value are ignored.
 */
package app.crypto.desede;

import android.content.DialogInterface;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

/**
 * 对话框按钮点击后关闭扫描界面的事件监听器
 */
public final class FinishDialogListener implements DialogInterface.OnClickListener {
	public ISBaseScanActivity activity;

	public FinishDialogListener(ISBaseScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
