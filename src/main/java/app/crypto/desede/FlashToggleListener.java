package app.crypto.desede;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

/**
 * Toggles the light on each click and keeps the icon in step with the flag activity.lightOn.
 */
public final class FlashToggleListener implements View.OnClickListener {
	public ISBaseScanActivity activity;
	public final ImageView imageView;
	public final Bitmap lightOffBitmap;
	public final Bitmap lightOnBitmap;

	public FlashToggleListener(ISBaseScanActivity activity, ImageView imageView, Bitmap lightOffBitmap,
			Bitmap lightOnBitmap) {
		this.activity = activity;
		this.imageView = imageView;
		this.lightOffBitmap = lightOffBitmap;
		this.lightOnBitmap = lightOnBitmap;
	}

	@Override
	public final void onClick(View view) {
		// The icon, the light call on activity.activeCamera and activity.lightOn are changed together. Changing one
		// without the others leaves the icon showing the wrong state.
		if (activity.lightOn) {
			imageView.setImageBitmap(lightOffBitmap);
			ISBaseScanActivity.turnLightOff(activity.activeCamera);
			activity.lightOn = false;
		} else {
			imageView.setImageBitmap(lightOnBitmap);
			ISBaseScanActivity.turnLightOn(activity.activeCamera);
			activity.lightOn = true;
		}
	}
}
