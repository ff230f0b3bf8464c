/*
 * Builds a tappable form row that shows one label from a list of [code, label] pairs and returns
 * the matching code as its value. The constructor fills the static labels and codes lists, then
 * lays out a caption, the current label and an arrow inside container. showPopup builds an
 * OptionListAdapter and a full-screen PopupWindow on its first call and reuses them afterwards.
 * selectIndex records a pick and updates the shown label. The static helpers take the field as an
 * argument so listener classes in this package, such as DismissClickListener, can reach its popup
 * and state.
 */
package app.ui.form;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.config.TextSizes;
import app.ui.config.UiConstants;
import app.ui.widget.OptionListAdapter;
import app.ui.widget.OptionListView;
import app.ui.res.IconFactory;
import app.ui.res.StringTable;
import app.ui.util.DensityUtil;
import app.sdk.ui.widget.util.JsonUtil;

public final class AreaCodeField extends FormFieldBase {

	public AreaCodeField(Context context, JSONObject fieldDef, JSONArray values, String lang){
		super(context, fieldDef, lang);
		// Each element of values is itself a JSONArray pair; collecting them first lets the next
		// loop split them into two parallel lists.
		List<JSONArray> areaCodes = new ArrayList<JSONArray>(1);
		for (int i=0; i<values.length(); i++) {
			areaCodes.add((JSONArray) JsonUtil.getArray(values, i));
		}
		// each entry is [code, label]
		if (areaCodes.size() > 0) {
			// labels and codes are static, so every AreaCodeField shares them: a later instance
			// with a non-empty values array replaces earlier entries, while an empty one leaves
			// whatever was set before.
			labels = new ArrayList<String>(areaCodes.size());
			codes = new ArrayList<String>(areaCodes.size());
			for (int i=0; i<areaCodes.size(); i++) {
				// Index 0 of a pair goes to codes and index 1 to labels, so position i in both
				// lists refers to the same entry.
				codes.add(JsonUtil.getString(areaCodes.get(i), 0));
				labels.add(JsonUtil.getString(areaCodes.get(i), 1));
			}
		}
		
		final RelativeLayout root = this.root;
		Drawable clickable = IconFactory.getInstance(this.context).create(2014, -1, -1);
        container = new RelativeLayout(this.context);
        container.setBackgroundDrawable(clickable);
        container.setOnClickListener(new AreaCodeClickListener(this));
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, UiConstants.ROW_HEIGHT);
        rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        root.addView(container, rl);
        
        ImageView next = new ImageView(this.context);
        // hashCode-based ids give the arrow and caption the ids that valueView's RIGHT_OF and
        // LEFT_OF rules below refer to.
        next.setId(next.hashCode());
        next.setBackgroundDrawable(IconFactory.getInstance(this.context).create(1002, -1, -1));
        rl = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.context, 15.0F), DensityUtil.dpToPx(this.context, 15.0F));
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.rightMargin = DensityUtil.dpToPx(this.context, 10.0F);
        container.addView(next, rl);
        
        TextView label = new TextView(this.context);
        label.setId(label.hashCode());
        label.setTextSize(TextSizes.TEXT_SIZE);
        label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        label.setTextColor(-13421773);
        label.setSingleLine(true);
        label.setEms(4);
        label.setText(StringTable.current.areaCodeLabel);
        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rl.leftMargin = DensityUtil.dpToPx(this.context, 10.0F);
        container.addView(label, rl);

        valueView = new TextView(this.context);
        valueView.setTextSize(TextSizes.TEXT_SIZE);
        valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        valueView.setSingleLine(true);
        valueView.setTextColor(-10066330);
        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.addRule(RelativeLayout.RIGHT_OF, label.getId());
        rl.addRule(RelativeLayout.LEFT_OF, next.getId());
        container.addView(valueView, rl);
        
		// A read-only row shows the label for its fixed code, hides the arrow and ignores taps;
		// otherwise the first label is shown, matching what getValue reports before any pick.
		if (readOnly) {
			valueView.setText(labelForCode(fixedValue()));
			next.setVisibility(ImageView.GONE);
			container.setClickable(false);
		} else {
			if (labels != null && labels.size() > 0) {
				valueView.setText(labels.get(0));
			}
		}
	}
	
	public RelativeLayout container;
	public TextView valueView;
	public Spinner spinner=null;
	/**
	 * Position in the adapter, header rows included; the default 1, less the offset of 1 assumed
	 * while no adapter exists, maps to row 0, the first code.
	 */
	public int selectedIndex = 1;
	
	@Override
	public final boolean isSelectable() {
		return true;
	}
	@Override
	public final String getValue() {
		// An offset of 1 is assumed until showPopup creates the adapter. Example: selectedIndex 3
		// with one header row gives row 2, so codes.get(2) is returned; a row outside the list
		// yields an empty string.
		int offset = adapter == null ? 1 : adapter.getHeaderCount();
		int row = selectedIndex - offset;
		if (readOnly) {
            return fixedValue();
        }
		return row < 0 || row >= labels.size() ? "" : codes.get(row);
	}
	@Override
	public final boolean isRequired() {
		return true;
	}
	
	/**
	 * Scans every code; if a code appears more than once, the label of the last match wins, and an
	 * unknown code gives an empty string.
	 */
	public static String labelForCode(String stringExtra) {
		String found="";
		for (int i=0; i<codes.size(); i++) {
			if (codes.get(i).equals(stringExtra)) {
				found = labels.get(i);
			}
		}
		return found;
	}
	
	public static List<String> labels;
	public static List<String> codes;
	
	public OptionListAdapter adapter;
	public OptionListView popupContent;
	public PopupWindow popup;
	public String hint;
	public List<Map<String, Object>> adapterData;

	public final View.OnClickListener dismissListener = new DismissClickListener(this);
	public final AdapterView.OnItemClickListener itemClickListener = new AreaCodeItemClickListener(this);
	
	public static PopupWindow getPopup(AreaCodeField owner) {
		return owner.popup;
	}
	
	/**
	 * The raw index goes to the adapter while the header-adjusted row picks the label, so index 1
	 * with one header row shows labels.get(0).
	 */
	public static void selectIndex(AreaCodeField owner, int index) {
		owner.selectedIndex = index;
		int row = index - owner.adapter.getHeaderCount();
		owner.adapter.setSelectedPosition(owner.selectedIndex);
		TextView valueView = owner.valueView;
		if (valueView != null) {
			List<String> labels = AreaCodeField.labels;
			if (labels != null) {
				valueView.setText(labels.get(row));
			}
		}
	}
	
	public static void showPopup(AreaCodeField owner, View anchor) {
		// The adapter and popup are built only on the first call; later calls reuse them rather
		// than rebuilding the rows from labels.
		if (owner.popup == null) {
			owner.hint = StringTable.current.areaCodeTitle;
			List<Map<String, Object>> data = null;
			if (labels != null && labels.size() > 0) {
				data = new ArrayList<Map<String, Object>>(labels.size());
				for (int i=0; i<labels.size(); i++) {
					// Each row map carries the label as text1, an empty text2 and editable false
					// for OptionListAdapter.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("text1", labels.get(i));
					map.put("text2", "");
					map.put("editable", false);
					data.add(map);
				}
			}
			owner.adapterData = data;
			owner.adapter = new OptionListAdapter(owner.context, owner.adapterData, owner.hint, "", "", owner.selectedIndex, 0);
			owner.popupContent = new OptionListView(owner.context, owner.adapter);
			owner.popupContent.setItemClickListener(owner.itemClickListener);
			owner.popupContent.setCancelListener(owner.dismissListener);
			
			// Full-screen and focusable, with a translucent black background; it is shown at the
			// bottom of the anchor's window.
			owner.popup = new PopupWindow(owner.popupContent, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, true);
			ColorDrawable cd = new ColorDrawable(0xB0000000);
			owner.popup.setBackgroundDrawable(cd);
			owner.popup.update();
		}
		owner.popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	public final String getTypeName() {
		return "_select_areacode";
	}

}
