package app.ui.form;

import android.view.View;

/**
 * Opens the CertTypeField popup when its row is tapped.
 */
public final class CertTypeRowClickListener implements View.OnClickListener {
    public final CertTypeField owner;

    public CertTypeRowClickListener(CertTypeField owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only forwards the tap; the popup state lives in CertTypeField.
        CertTypeField.showPopup(owner, v);
    }
}
