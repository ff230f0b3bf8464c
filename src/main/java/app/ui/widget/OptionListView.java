/*
 * Stacks a list and a cancel button in a grey panel, which gravity pushes to the bottom of this
 * full-height layout. setCancelListener attaches the same listener to the cancel button and to
 * this outer view, so a tap on the empty area above the panel cancels as well.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.config.TextSizes;
import app.ui.config.UiConstants;
import app.ui.res.StringTable;

/**
 * Content of a full-screen choice popup: the list of an {@link OptionListAdapter} and a cancel
 * button at the bottom; taps above the list count as cancel too.
 */
public class OptionListView extends LinearLayout {
    public final ListView listView;
    public final TextView cancelButton;

    public OptionListView(Context context, OptionListAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(0xFFF2F2F2);
        // A clickable panel consumes its own taps, so taps between list rows or around the cancel
        // button do not reach the outer view's cancel listener.
        panel.setClickable(true);
        addView(panel, new LayoutParams(-1, -2));

        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        panel.addView(listView, new LayoutParams(-1, -2));

        cancelButton = new TextView(context);
        cancelButton.setText(StringTable.current.cancel);
        cancelButton.setTextSize(TextSizes.TEXT_SIZE);
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundColor(Color.WHITE);
        LayoutParams cancelParams = new LayoutParams(-1, UiConstants.ROW_HEIGHT);
        // The top margin lets the panel's grey show as a gap between the list and the cancel
        // button.
        cancelParams.topMargin = UiConstants.MARGIN;
        panel.addView(cancelButton, cancelParams);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
        setOnClickListener(listener);
    }
}
