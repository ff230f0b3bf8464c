package app.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import app.ui.config.UiConstants;
import app.ui.res.StringTable;

/**
 * One form row built from its JSON field definition ("type", "readonly", "value", "label", "hint"):
 * a white row container the subclasses fill, over a divider line.
 */
public class FormFieldBase extends LinearLayout {
	public Context context;
	public boolean readOnly;
	public RelativeLayout root;
	public final JSONObject fieldDef;

	public FormFieldBase(Context context, JSONObject fieldDef, String lang) {
		super(context);
		this.context = context;
		this.fieldDef = fieldDef;
		if (!TextUtils.isEmpty(lang)) {
			// Replaces the shared table for every widget built afterwards. It runs before
			// subclasses read StringTable.current, and an empty lang keeps the current table.
			StringTable.current = StringTable.forLanguage(lang);
		}
		// A missing "readonly" counts as false.
		this.readOnly = fieldDef.optBoolean("readonly");
		setOrientation(VERTICAL);
		root = new RelativeLayout(context);
		root.setBackgroundColor(Color.WHITE);
		addView(root, new LayoutParams(-1, -2));
		// A divider of DIVIDER_WIDTH pixels spans the full width below the row.
		addView(new DividerView(context, UiConstants.DIVIDER_COLOR, UiConstants.DIVIDER_WIDTH), new LayoutParams(-1, UiConstants.DIVIDER_WIDTH));
	}

	/**
	 * The value the definition fixes for a read-only or hidden field, "" when it names none.
	 */
	public String fixedValue() {
		return fieldDef.optString("value", "");
	}

	public String getValue() {
		return fixedValue();
	}

	public boolean isRequired() {
		return false;
	}

	/**
	 * Whether the current value can be submitted.
	 */
	public boolean isSelectable() {
		// With isRequired false here this is always true; subclasses override it.
		return !isRequired() || getValue().length() != 0;
	}

	public String getTypeName() {
		return fieldDef.optString("type", "");
	}
}
