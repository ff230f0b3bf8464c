package app.ui.form;

import android.view.View;
import android.widget.AdapterView;

/**
 * Takes the tapped popup row as the CertTypeField's choice and closes the popup.
 */
public final class CertTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final CertTypeField owner;

    public CertTypeItemClickListener(CertTypeField owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is applied first, then the popup closes; with no popup the choice still
        // applies.
        CertTypeField.selectIndex(owner, position);
        if (CertTypeField.getPopup(owner) != null) {
            CertTypeField.getPopup(owner).dismiss();
        }
    }
}
