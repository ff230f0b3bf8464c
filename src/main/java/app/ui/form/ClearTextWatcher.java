/*
 * Shows the search bar's clear button while the input is valid and the edit text has focus, and
 * hides it otherwise, rechecking on each text change; the before and after callbacks do nothing.
 */
package app.ui.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ClearTextWatcher implements TextWatcher {
	public final SearchBar owner;

	public ClearTextWatcher(SearchBar owner){
		this.owner = owner;
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	     if (null != SearchBar.getClearButton(owner)) {
	            SearchBar.getClearButton(owner).setVisibility(SearchBar.isValidInput(owner) && SearchBar.getEditText(owner).isFocused() ? View.VISIBLE : View.GONE);
	     }
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void afterTextChanged(Editable s) {}
}
