package app.ui.form;

import android.content.Context;
import android.view.View;

/**
 * A line in one colour, at least {@code thickness} pixels wide and high.
 */
public final class DividerView extends View {

    public DividerView(Context context, int color, int thickness) {
        super(context);
        setBackgroundColor(color);
        // Both minimums are set, so the line keeps its thickness laid out across or down.
        setMinimumWidth(thickness);
        setMinimumHeight(thickness);
    }
}
