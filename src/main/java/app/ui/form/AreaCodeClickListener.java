package app.ui.form;

import android.view.View;

/**
 * Opens the AreaCodeField popup when its row is tapped.
 */
public final class AreaCodeClickListener implements View.OnClickListener {
    /**
     * The field whose popup this listener opens; it is fixed at construction.
     */
    public final AreaCodeField owner;

    public AreaCodeClickListener(AreaCodeField owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AreaCodeField.showPopup(owner, v);
    }
}
