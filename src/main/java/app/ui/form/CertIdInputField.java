/*
 * Text input field that accepts at most 32 characters and counts as selectable only when its value
 * holds 1 to 32 characters; its type name is _input_certId.
 */
package app.ui.form;

import android.content.Context;
import android.text.InputFilter;

import org.json.JSONObject;

public final class CertIdInputField extends CardInputField {
    public CertIdInputField(Context context, int inputType, JSONObject fieldDef, String lang) {
        super(context, inputType, fieldDef, lang);
        this.searchBar.addInputFilter(new InputFilter.LengthFilter(32));
    }

    @Override
    public final boolean isSelectable() {
        return getValue().length() != 0 && getValue().length() <= 32;
    }

    @Override
    public final String getTypeName() {
        return "_input_certId";
    }
}
