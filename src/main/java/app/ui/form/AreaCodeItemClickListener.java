package app.ui.form;

import android.view.View;
import android.widget.AdapterView;

/**
 * Takes the tapped popup row as the AreaCodeField's choice and closes the popup.
 */
public final class AreaCodeItemClickListener implements AdapterView.OnItemClickListener {
    public final AreaCodeField owner;

    public AreaCodeItemClickListener(AreaCodeField owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is passed on unchanged. The choice is applied before the popup
        // closes, and a null popup skips only the dismiss.
        AreaCodeField.selectIndex(owner, position);
        if (AreaCodeField.getPopup(owner) != null) {
            AreaCodeField.getPopup(owner).dismiss();
        }
    }
}
