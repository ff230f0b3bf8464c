package app.crypto.desede;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

/**
 * 设置打开/关闭闪光灯的事件监听器
 */
public final class TorchToggleListener implements View.OnClickListener {
	public ISBaseScanActivity activity;
	public final ImageView imageView;
	public final Bitmap lightOffBitmap;
	public final Bitmap lightOnBitmap;

	public TorchToggleListener(ISBaseScanActivity activity, ImageView imageView, Bitmap lightOffBitmap,
			Bitmap lightOnBitmap) {
		this.activity = activity;
		this.imageView = imageView;
		this.lightOffBitmap = lightOffBitmap;
		this.lightOnBitmap = lightOnBitmap;
	}

	@Override
	public final void onClick(View view) {
		// 开关切换状态
		if (activity.lightOn) {
			// activity.lightOn is read and then flipped on each click, so clicks alternate. The bitmap
			// and the light call must stay paired with the flag value being set.
			imageView.setImageBitmap(lightOffBitmap);
			// 关闭闪光灯
			ISBaseScanActivity.turnLightOff(activity.activeCamera);
			activity.lightOn = false;
		} else {
			imageView.setImageBitmap(lightOnBitmap);
			// 打开闪光灯
			ISBaseScanActivity.turnLightOn(activity.activeCamera);
			activity.lightOn = true;
		}
	}
}
