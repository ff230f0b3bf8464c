package app.ui.form;

import android.content.Context;
import android.text.InputFilter;

import org.json.JSONObject;

/**
 * Card-number row: the digits are shown in groups of four, at most 19 of them; the value is the
 * digits alone.
 */
public final class CardNumberEditor extends CardInputField {

    public CardNumberEditor(Context context, int inputType, JSONObject fieldDef, String lang) {
        super(context, inputType, fieldDef, lang);
        searchBar.addInputFilter(new InputFilter.LengthFilter(23));
        searchBar.addTextWatcher(new CardNumberWatcher(this));
    }

    @Override
    public final String getValue() {
        return super.getValue().replace(" ", "");
    }
}
