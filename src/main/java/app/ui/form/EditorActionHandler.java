/*
 * Handles editor actions for a card input field by always returning false, so no action is
 * consumed and default handling continues.
 */
package app.ui.form;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
	public final CardInputField owner;

	public EditorActionHandler(CardInputField owner){
		this.owner = owner;
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
