/*
 * Forwards a click to the title bar's action listener by calling onAction, and does nothing when
 * no listener is set.
 */
package app.ui.form;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final TitleBar owner;

	public ActionClickListener(TitleBar owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		if (TitleBar.getListener(owner) != null) {
    		TitleBar.getListener(owner).onAction();
    	}
	}
}
