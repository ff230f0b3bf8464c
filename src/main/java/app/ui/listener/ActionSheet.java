/*
 * Builds a dialog with no title whose only content is one button. Its window is pinned to the
 * bottom edge, full width, content height and white. The button's clicks go to a
 * ButtonClickListener built on this sheet, while notifyClick forwards to the sheet's listener, if
 * there is one.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * Dialog at the bottom of the screen holding one button; a tap closes the sheet, then tells its
 * listener.
 */
public class ActionSheet extends Dialog {

    public interface OnActionListener {
        void onAction(ActionSheet sheet);
    }

    public final Button button;
    private final OnActionListener listener;

    public ActionSheet(final Context context, final String buttonText, final OnActionListener listener) {
        super(context);
        this.listener = listener;
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(new ButtonClickListener(this));
        setContentView(button);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static void notifyClick(final ActionSheet sheet) {
        if (sheet.listener != null) {
            sheet.listener.onAction(sheet);
        }
    }

}
