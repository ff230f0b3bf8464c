/*
 * Closes the area code field's popup when clicked, and does nothing if the popup has not been
 * created yet.
 */
package app.ui.form;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	public final AreaCodeField owner;

	public DismissClickListener(AreaCodeField owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		if (AreaCodeField.getPopup(owner) != null) {
			AreaCodeField.getPopup(owner).dismiss();
		}
	}
}
