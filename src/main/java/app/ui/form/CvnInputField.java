/*
 * Input field limited to three characters, with input type 18 (numeric password); it counts as
 * selectable only when exactly three characters are entered.
 */
package app.ui.form;

import android.content.Context;
import android.text.InputFilter;

import org.json.JSONObject;

public final class CvnInputField extends CardInputField {
    public CvnInputField(Context context, int inputType, JSONObject fieldDef, String lang) {
        super(context, inputType, fieldDef, lang);
        this.searchBar.addInputFilter(new InputFilter.LengthFilter(3));
        this.searchBar.setInputType(18);
    }

    @Override
    public final boolean isSelectable() {
        return 3 == getValue().length();
    }

    @Override
    public final String getTypeName() {
        return "_input_cvn2";
    }
}
