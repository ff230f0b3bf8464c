/*
 * Forwards every click it receives to its SearchBar's clear(), which empties the input and then
 * tells any search listener.
 */
package app.ui.form;

import android.view.View;

/**
 * Clear button clicking listener.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final SearchBar searchBar;

    public ClearClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        this.searchBar.clear();
    }
}
