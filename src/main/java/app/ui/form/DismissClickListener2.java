package app.ui.form;

import android.view.View;

/**
 * Closes the CertTypeEditor popup when it is clicked.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final CertTypeEditor owner;

    public DismissClickListener2(CertTypeEditor certTypeEditor) {
        this.owner = certTypeEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Skips the dismiss when the editor's popup has not been created.
        if (CertTypeEditor.getPopup(this.owner) != null) {
            CertTypeEditor.getPopup(this.owner).dismiss();
        }
    }
}
