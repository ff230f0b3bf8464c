/*
 * Updates the search bar when its edit text gains or loses focus: with valid input, the clear
 * button is shown on gaining focus and hidden on losing it. The search listener and then the focus
 * listener are told of the change, and the bar is then redrawn.
 */
package app.ui.form;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
	public final SearchBar owner;

	public FocusChangeListener(SearchBar owner){
		this.owner = owner;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	    boolean validInput = SearchBar.isValidInput(owner);
		if (hasFocus) {
		     if (validInput && null != SearchBar.getClearButton(owner)) {
		            SearchBar.getClearButton(owner).setVisibility(View.VISIBLE);
		     }
		} else {
			if (validInput && null != SearchBar.getClearButton(owner)) {
	            SearchBar.getClearButton(owner).setVisibility(View.GONE);
			} 
		}
		if (SearchBar.getSearchListener(owner) != null) {
			SearchBar.getSearchListener(owner).onFocusChanged(hasFocus);
        }
		if (SearchBar.getFocusListener(owner) != null) {
			SearchBar.getFocusListener(owner).onFocusChanged(hasFocus);
		}
		owner.invalidate();
	}
}
