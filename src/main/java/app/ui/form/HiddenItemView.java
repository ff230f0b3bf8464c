/*
 * A form field hidden as soon as it is built, by being set to GONE, that reports its fixed value
 * as required, selectable input.
 */
package app.ui.form;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public final class HiddenItemView extends FormFieldBase {

	public HiddenItemView(Context context, JSONObject fieldDef, String lang) {
		super(context, fieldDef, lang);
		setVisibility(View.GONE);
	}
	
	@Override
	public final boolean isSelectable() {
		return true;
	}
	@Override
	public final String getValue() {
		return fixedValue();
    }
	@Override
	public final boolean isRequired() {
		return true;
	}

}
