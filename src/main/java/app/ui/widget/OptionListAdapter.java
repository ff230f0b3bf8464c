/*
 * Maps adapter positions onto an optional header, the item maps and an optional footer. It builds
 * a fresh row view on each call, from the title, subtitle, footer, or each map's "text1" and
 * "text2". Header and footer rows report as disabled, so the ListView treats only item rows as
 * clickable. When rows are coloured, the selected position is compared with the raw adapter
 * position, and setSelectedPosition redraws the list.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ui.config.TextSizes;
import app.ui.config.UiConstants;

/**
 * Rows of a popup choice list: a header row (title and subtitle) when either is given, one row per
 * item ("text1" on the left, "text2" on the right), and a footer row when a footer is given. Only
 * item rows can be picked; the picked position is drawn highlighted.
 */
public class OptionListAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = 0xFF2A7DF3;

    private final Context context;
    private final List<Map<String, Object>> items;
    private final String title;
    private final String subtitle;
    private final String footer;
    private final float textSize;
    /**
     * This is an adapter position with the header included, so with a header the first item is
     * position 1.
     */
    private int selectedPosition;

    /**
     * @param textSize row text size in sp, 0 for the default size.
     */
    public OptionListAdapter(Context context, List<Map<String, Object>> items, String title, String subtitle,
                             String footer, int selectedPosition, int textSize) {
        this.context = context;
        // A null list is treated as empty, leaving only header and footer rows.
        this.items = items == null ? Collections.<Map<String, Object>>emptyList() : items;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.selectedPosition = selectedPosition;
        this.textSize = textSize == 0 ? TextSizes.TEXT_SIZE : textSize;
    }

    public int getHeaderCount() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle) ? 0 : 1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a title, three items and a footer give 1 + 3 + 1 = 5 rows, with the header at
        // 0, items at 1 to 3 and the footer at 4.
        return getHeaderCount() + items.size() + (TextUtils.isEmpty(footer) ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // Shifts past the header. Positions before the first item or after the last yield null,
        // which getView and isEnabled read as a header or footer row.
        int row = position - getHeaderCount();
        return row >= 0 && row < items.size() ? items.get(row) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, which keeps header and
        // footer rows from being picked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item == null) {
            TextView text = new TextView(context);
            // A non-item row before the items is the header; the remaining one is the footer,
            // drawn 2 sp smaller.
            boolean header = position < getHeaderCount();
            text.setText(header ? join(title, subtitle) : footer);
            text.setTextSize(header ? textSize : textSize - 2);
            text.setTypeface(header ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            text.setTextColor(header ? Color.BLACK : -6710887);
            text.setGravity(Gravity.CENTER);
            text.setMinHeight(UiConstants.ROW_HEIGHT);
            return text;
        }
        Map<?, ?> map = (Map<?, ?>) item;
        int color = position == selectedPosition ? SELECTED_COLOR : -13421773;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(UiConstants.MARGIN, 0, UiConstants.MARGIN, 0);
        row.setLayoutParams(new AbsListView.LayoutParams(-1, UiConstants.ROW_HEIGHT));
        // text1 takes the free width through weight 1 and text2 only its own width, so the second
        // value stays at the right edge. A missing key shows as empty text.
        row.addView(cell(map.get("text1"), color), new LinearLayout.LayoutParams(0, -2, 1F));
        row.addView(cell(map.get("text2"), color), new LinearLayout.LayoutParams(-2, -2));
        return row;
    }

    private TextView cell(Object value, int color) {
        TextView text = new TextView(context);
        text.setText(value == null ? "" : value.toString());
        text.setTextSize(textSize);
        text.setTextColor(color);
        text.setSingleLine(true);
        return text;
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return TextUtils.isEmpty(first) ? second : first + "\n" + second;
    }
}
