/*
 * Click handler that dismisses the popup window of its CertTypeField. The null check covers clicks
 * made before showPopup has created the window.
 */
package app.ui.form;

import android.view.View;

/**
 * Closes the CertTypeField popup when it is clicked.
 */
public final class CertTypeDismissClickListener implements View.OnClickListener {
    public final CertTypeField owner;

    public CertTypeDismissClickListener(CertTypeField certTypeEditor) {
        this.owner = certTypeEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (CertTypeField.getPopup(this.owner) != null) {
            CertTypeField.getPopup(this.owner).dismiss();
        }
    }
}
