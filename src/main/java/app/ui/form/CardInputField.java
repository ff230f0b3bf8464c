package app.ui.form;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import app.ui.config.UiConstants;

/**
 * Text-entry row: a search bar showing the definition's label as its tip and its hint; a read-only
 * field shows the fixed value and takes no input.
 */
public class CardInputField extends FormFieldBase {
    public SearchBar searchBar;

    /**
     * @param inputType the edit text's input type, 0 to keep the default.
     */
    public CardInputField(Context context, int inputType, JSONObject fieldDef, String lang) {
        super(context, fieldDef, lang);
        searchBar = new SearchBar(this.context);
        if (inputType != 0) {
            searchBar.setInputType(inputType);
        }
        searchBar.showTip(fieldDef.optString("label"));
        searchBar.setHintText(fieldDef.optString("hint"));
        searchBar.setEditorActionListener(new EditorActionHandler(this));
        root.addView(searchBar, new RelativeLayout.LayoutParams(-1, UiConstants.INPUT_HEIGHT));
        if (readOnly) {
            searchBar.setInputText(fixedValue());
            searchBar.disableInput();
        }
    }

    @Override
    public String getValue() {
        return searchBar.getTextString();
    }

    @Override
    public boolean isSelectable() {
        return getValue().length() != 0;
    }
}
