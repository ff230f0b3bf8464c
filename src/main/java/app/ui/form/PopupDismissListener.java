/*
 * Click handler that dismisses the popup of its CertTypeField if showPopup has already created it;
 * CertTypeField sets it as the option list's cancel listener.
 */
package app.ui.form;

import android.view.View;

public final class PopupDismissListener implements View.OnClickListener {
    public final CertTypeField owner;

    public PopupDismissListener(CertTypeField certTypeField) {
        this.owner = certTypeField;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (CertTypeField.getPopup(this.owner) != null) {
            CertTypeField.getPopup(this.owner).dismiss();
        }
    }
}
