/*
 * Adds a tappable "change" label inside the search bar of the text-entry row, and that label's
 * taps go to a PhoneChangeClickListener built on this editor. The static accessors let code
 * outside the instance read the listener field, which is null until assigned, and the current
 * number. That number is the search bar's text with any spaces kept.
 */
package app.ui.form;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import app.ui.config.TextSizes;
import app.ui.res.StringTable;

/**
 * Phone-number row with a "change" button that hands the number to its listener.
 */
public final class PhoneNumberEditor extends CardInputField {
    public PhoneChangeListener listener;

    public interface PhoneChangeListener {
        void onPhoneChange(String phoneNumber);
    }

    public PhoneNumberEditor(Context context, int inputType, JSONObject fieldDef, String lang) {
        super(context, inputType, fieldDef, lang);
        TextView change = new TextView(this.context);
        change.setText(StringTable.current.changePhone);
        change.setTextSize(TextSizes.TEXT_SIZE);
        change.setTextColor(0xFF2A7DF3);
        change.setOnClickListener(new PhoneChangeClickListener(this));
        searchBar.addExtraView(change, new LinearLayout.LayoutParams(-2, -2));
    }

    public static PhoneChangeListener getListener(PhoneNumberEditor editor) {
        return editor.listener;
    }

    public static String getTarget(PhoneNumberEditor editor) {
        return editor.getValue();
    }

    public void logEvent(Context context, String event) {
        Log.i("PhoneNumberEditor", event);
    }

    /**
     * Returns the definition's "type", or "" when it names none.
     */
    public String getEventPrefix() {
        return getTypeName();
    }
}
