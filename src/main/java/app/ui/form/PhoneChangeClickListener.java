/*
 * On click, if the owning PhoneNumberEditor has a listener, logs an event named from the editor's
 * prefix plus "_change_phoneNO" and passes the editor's target to onPhoneChange. Without a
 * listener nothing happens, not even logging.
 */
package app.ui.form;

import android.view.View;

public final class PhoneChangeClickListener implements View.OnClickListener {
    public final PhoneNumberEditor owner;

    public PhoneChangeClickListener(PhoneNumberEditor phoneNumberEditor) {
        this.owner = phoneNumberEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneNumberEditor.getListener(this.owner) != null) {
            PhoneNumberEditor phoneNumberEditor = this.owner;
            phoneNumberEditor.logEvent(phoneNumberEditor.context, this.owner.getEventPrefix() + "_change_phoneNO");
            PhoneNumberEditor.getListener(this.owner).onPhoneChange(PhoneNumberEditor.getTarget(this.owner));
        }
    }
}
