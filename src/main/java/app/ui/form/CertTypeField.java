/*
 * Form row for picking a certificate type from a fixed list of eight entries. Two static lists
 * pair display labels from StringTable with two-character codes at the same index. The constructor
 * builds the row from a caption, a value text and an arrow icon, and builds an OptionListView
 * backed by an OptionListAdapter. showPopup shows that list in a PopupWindow created on first use.
 * selectedIndex holds an adapter position that includes header rows; setSelected and getValue
 * subtract getHeaderCount to index the label and code lists. A read-only field shows the label for
 * fixedValue and cannot be clicked.
 */
package app.ui.form;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import org.json.JSONObject;

import app.ui.config.TextSizes;
import app.ui.config.UiConstants;
import app.ui.res.IconFactory;
import app.ui.res.StringTable;
import app.ui.util.DensityUtil;
import app.ui.widget.OptionListAdapter;
import app.ui.widget.OptionListView;

public final class CertTypeField extends FormFieldBase {
    /**
     * One map per label, with keys text1, text2 and editable, given to the adapter as its rows.
     */
    public List<Map<String, Object>> items;
    public static List<String> typeValues = null;
    public static List<String> typeLabels = null;
    public OptionListAdapter adapter;
    public OptionListView popupView;
    public RelativeLayout container;
    public TextView valueText;
    public PopupWindow popup;
    public Spinner spinner = null;
    public String currentType = StringTable.current.certTypeTitle;
    /**
     * Adapter position, not list index; subtract adapter.getHeaderCount() to index typeLabels or
     * typeValues.
     */
    public int selectedIndex = 1;
    public final AdapterView.OnItemClickListener itemClickListener = new CertTypeItemClickListener(this);
    public final View.OnClickListener cancelListener = new PopupDismissListener(this);

    static {
        // Labels and codes are added in the same order, so index i of each list names the same
        // type; labelForValue and getValue rely on this.
        ArrayList arrayList = new ArrayList(8);
        typeLabels = arrayList;
        arrayList.add(StringTable.current.certTypeLabel01);
        typeLabels.add(StringTable.current.certTypeLabel02);
        typeLabels.add(StringTable.current.certTypeLabel03);
        typeLabels.add(StringTable.current.certTypeLabel04);
        typeLabels.add(StringTable.current.certTypeLabel05);
        typeLabels.add(StringTable.current.certTypeLabel06);
        typeLabels.add(StringTable.current.certTypeLabel07);
        typeLabels.add(StringTable.current.certTypeLabel99);
        ArrayList arrayList2 = new ArrayList(8);
        typeValues = arrayList2;
        arrayList2.add("01");
        typeValues.add("02");
        typeValues.add("03");
        typeValues.add("04");
        typeValues.add("05");
        typeValues.add("06");
        typeValues.add("07");
        typeValues.add("99");
    }

    public CertTypeField(Context context, JSONObject fieldDef, String lang) {
        super(context, fieldDef, lang);
        List<String> list = typeLabels;
        List<Map<String, Object>> arrayList = null;
        // With no labels, items stays null and the adapter is built with a null list.
        if (list != null && list.size() > 0) {
            arrayList = new ArrayList<>(typeLabels.size());
            for (int i = 0; i < typeLabels.size(); i++) {
                HashMap hashMap = new HashMap();
                hashMap.put("text1", typeLabels.get(i));
                hashMap.put("text2", "");
                hashMap.put("editable", Boolean.FALSE);
                arrayList.add(hashMap);
            }
        }
        this.items = arrayList;
        this.adapter = new OptionListAdapter(context, arrayList, this.currentType, "", "", this.selectedIndex, 0);
        OptionListView optionListView = new OptionListView(this.context, this.adapter);
        this.popupView = optionListView;
        optionListView.setItemClickListener(this.itemClickListener);
        this.popupView.setCancelListener(this.cancelListener);
        RelativeLayout relativeLayout = this.root;
        Drawable a2 = IconFactory.getInstance(this.context).create(2014, -1, -1);
        RelativeLayout relativeLayout2 = new RelativeLayout(this.context);
        this.container = relativeLayout2;
        relativeLayout2.setBackgroundDrawable(a2);
        this.container.setOnClickListener(new CertTypeRowClickListener(this));
        // Full-width row of fixed height, centred vertically in the root layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, UiConstants.ROW_HEIGHT);
        layoutParams.addRule(15, -1);
        relativeLayout.addView(this.container, layoutParams);
        ImageView imageView = new ImageView(this.context);
        // The id lets the RIGHT_OF and LEFT_OF rules on the value text point at this icon and at
        // the caption.
        imageView.setId(imageView.hashCode());
        imageView.setBackgroundDrawable(IconFactory.getInstance(this.context).create(1002, -1, -1));
        int a3 = DensityUtil.dpToPx(this.context, 15.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(a3, a3);
        layoutParams2.addRule(11, -1);
        layoutParams2.addRule(15, -1);
        layoutParams2.rightMargin = DensityUtil.dpToPx(this.context, 10.0f);
        this.container.addView(imageView, layoutParams2);
        TextView textView = new TextView(this.context);
        textView.setId(textView.hashCode());
        textView.setTextSize(TextSizes.TEXT_SIZE);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setSingleLine(true);
        textView.setEms(4);
        textView.setText(StringTable.current.certTypeCaption);
        textView.setTextColor(-16777216);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(15, -1);
        layoutParams3.addRule(9, -1);
        layoutParams3.leftMargin = DensityUtil.dpToPx(this.context, 10.0f);
        this.container.addView(textView, layoutParams3);
        TextView textView2 = new TextView(this.context);
        this.valueText = textView2;
        textView2.setTextSize(TextSizes.TEXT_SIZE);
        this.valueText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.valueText.setSingleLine(true);
        this.valueText.setTextColor(-10066330);
        // The value text fills the space between the caption on the left and the arrow icon on the
        // right.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams4.addRule(15, -1);
        layoutParams4.addRule(1, textView.getId());
        layoutParams4.addRule(0, imageView.getId());
        this.container.addView(this.valueText, layoutParams4);
        // A read-only field shows the label for its fixed code, hides the arrow, turns off clicks
        // and skips the default selection.
        if (this.readOnly) {
            this.valueText.setText(labelForValue(fixedValue()));
            imageView.setVisibility(8);
            this.container.setClickable(false);
            return;
        }
        // Default selection: if getHeaderCount returns 1, position 1 maps to label index 0.
        setSelected(1);
    }

    public static PopupWindow getPopup(CertTypeField certTypeField) {
        return certTypeField.popup;
    }

    private void setSelected(int position) {
        // Converts the adapter position to an index into typeLabels.
        int labelIndex = position - this.adapter.getHeaderCount();
        this.selectedIndex = position;
        this.adapter.setSelectedPosition(position);
        TextView textView = this.valueText;
        // The adapter is updated even when the value text or the labels are missing; only the
        // displayed text is skipped.
        if (textView == null || typeLabels == null) {
            return;
        }
        textView.setText(typeLabels.get(labelIndex));
    }

    public static void selectIndex(CertTypeField certTypeField, int position) {
        certTypeField.setSelected(position);
    }

    /**
     * The popup is built once, full screen and focusable, with a translucent dark background, and
     * is reused after that; each call shows it anchored to the bottom of the window.
     */
    public static void showPopup(CertTypeField certTypeField, View view) {
        if (certTypeField.popup == null) {
            certTypeField.popup = new PopupWindow(certTypeField.popupView, -1, -1, true);
            ColorDrawable colorDrawable = new ColorDrawable(-1342177280);
            certTypeField.popup.setBackgroundDrawable(colorDrawable);
            certTypeField.popup.update();
        }
        certTypeField.popup.showAtLocation(view, 80, 0, 0);
    }

    /**
     * Linear scan over the codes; the label of the last match wins, and "" comes back when no code
     * equals the value.
     */
    public static String labelForValue(String value) {
        String label = "";
        for (int i = 0; i < typeValues.size(); i++) {
            if (typeValues.get(i).equals(value)) {
                label = typeLabels.get(i);
            }
        }
        return label;
    }

    @Override
    public final boolean isRequired() {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public final String getTypeName() {
        return "_select_certtype";
    }

    @Override
    public final String getValue() {
        // Maps the selected position to a code: with a header count of 1, selectedIndex 3 gives
        // index 2 and "03"; an index outside the list gives "".
        int size = this.selectedIndex - this.adapter.getHeaderCount();
        if (this.readOnly) {
            return fixedValue();
        }
        if (size >= 0 && size < typeLabels.size()) {
            return typeValues.get(size);
        }
        return "";
    }
}
