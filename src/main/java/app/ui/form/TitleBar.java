/*
 * Builds a fixed-height title bar in code: a clickable left container holding an icon, a centred
 * single-line title, and an arrow icon and an action icon that share the same spot at the right
 * edge. Each public constructor stores the context, listener, padding and optional icon, then runs
 * buildLayout once. Clicks on the left container go to an ActionClickListener built with this bar,
 * and the static getListener exposes the stored TitleBarListener. After construction,
 * setIconVisibility switches the right edge between the arrow and the action icon, while setTitle
 * and hideContainer adjust the other parts.
 */
package app.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.config.UiConstants;
import app.ui.res.IconFactory;
import app.ui.util.DensityUtil;

public final class TitleBar extends RelativeLayout {
    /**
     * Set by each constructor and read through getListener; it holds whatever the caller passed,
     * including null.
     */
    public TitleBarListener listener;
    public Context context;
    public TextView subtitleView;
    public ImageView actionIcon;
    public LinearLayout leftContainer;
    public TextView titleView;
    public Drawable iconDrawable;
    /**
     * Zero means buildLayout uses the default 11dp icon width.
     */
    public int iconWidth;
    public int barHeight;
    /**
     * 10dp converted to pixels; used as the left container's padding and as the right margin of
     * both right-edge icons.
     */
    public int paddingPx;
    public ImageView arrowIcon;

    /**
     * click listener.
     */
    public interface TitleBarListener {
        /**
         * View is pressed.
         */
        void onAction();
    }

    /**
     * The creator used for TitleBar creation.
     *
     * @param context the system environment object.
     * @param title   the title name.
     * @param icon    the image drawable.
     * @param width   the image width.
     * @param target  the listener used for the clicking.
     */
    public TitleBar(Context context, String title, Drawable icon, int width, TitleBarListener target) {
        // Uses the given icon and width; a null icon or a zero width falls back to the defaults in
        // buildLayout.
        super(context);
        this.context = null;
        this.subtitleView = null;
        this.actionIcon = null;
        this.titleView = null;
        this.iconDrawable = null;
        this.iconWidth = 0;
        this.barHeight = 0;
        this.paddingPx = 0;
        this.context = context;
        this.listener = target;
        this.paddingPx = DensityUtil.dpToPx(this.context, 10.0F);
        this.iconDrawable = icon;
        this.iconWidth = width;
        buildLayout(title);
    }

    /**
     * The creator used for title bar creation with default icon.
     *
     * @param context the system environment object.
     * @param title   the title name.
     * @param target  the listener used for the clicking.
     */
    public TitleBar(Context context, String title, TitleBarListener target) {
        // Delegates to the byte-marker constructor, which leaves iconDrawable null and iconWidth
        // 0, so the default icon and width are used.
        this(context, title, target, (byte) 0);
    }

    /**
     * The marker argument is never read; it only gives this constructor a distinct signature.
     */
    public TitleBar(Context context, String title, TitleBarListener target, byte marker) {
        super(context);
        this.context = null;
        this.subtitleView = null;
        this.actionIcon = null;
        this.titleView = null;
        this.iconDrawable = null;
        this.iconWidth = 0;
        this.barHeight = 0;
        this.paddingPx = 0;
        this.context = context;
        this.listener = target;
        this.paddingPx = DensityUtil.dpToPx(this.context, 10.0F);
        buildLayout(title);
    }

    public static TitleBarListener getListener(TitleBar titleBar) {
        return titleBar.listener;
    }

    /**
     * Called once from each constructor; it adds every child view and assigns the view fields that
     * the setters rely on.
     */
    private void buildLayout(String title) {
        this.barHeight = UiConstants.BAR_HEIGHT;
        // Full width at a fixed BAR_HEIGHT; the unqualified LayoutParams here resolves to
        // RelativeLayout.LayoutParams because this class extends RelativeLayout.
        LayoutParams rootParams = new LayoutParams(-1, this.barHeight);
        setLayoutParams(rootParams);
        setBackgroundColor(UiConstants.BACKGROUND_COLOR);
        IconFactory iconFactory = IconFactory.getInstance(context);
        this.leftContainer = new LinearLayout(context);
        // The whole padded container is the click target, so taps on its padding count as well as
        // taps on the icon.
        this.leftContainer.setOnClickListener(new ActionClickListener(this));
        this.leftContainer.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        this.leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(-2, -2);
        (leftParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        (leftParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(this.leftContainer, leftParams);
        // The default icon box is 11dp wide and 20dp high; a non-zero iconWidth replaces only the
        // width and is taken as pixels, so 40 gives a box 40px wide and 20dp high.
        int defaultIconHeight = DensityUtil.dpToPx(context, 20.0F);
        int defaultIconWidth = DensityUtil.dpToPx(context, 11.0F);
        if (this.iconWidth != 0) {
            defaultIconWidth = this.iconWidth;
        }
        ImageView imageView = new ImageView(context);
        Drawable drawable;
        if (this.iconDrawable == null) {
            // Without a caller drawable, IconFactory builds icon 1029 with white passed for both
            // colour arguments.
            int defaultIconId = 1029;
            int color = Color.WHITE;
            drawable = iconFactory.create(defaultIconId, color, color);
        } else {
            drawable = this.iconDrawable;
        }
        imageView.setBackgroundDrawable(drawable);
        LayoutParams iconParams = new LayoutParams(defaultIconWidth, defaultIconHeight);
        (iconParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        this.leftContainer.addView(imageView, iconParams);
        // A fixed TITLE_WIDTH at full bar height, centred in the bar whatever the left container's
        // width; a long title is cut with an ellipsis on its single line.
        LayoutParams titleParams = new LayoutParams(UiConstants.TITLE_WIDTH, this.barHeight);
        (titleParams).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(20);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setText(title);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.titleView, titleParams);
        if (!TextUtils.isEmpty(null)) {
            int margin = UiConstants.MARGIN;
            LayoutParams subtitleParams = new LayoutParams(-2, this.barHeight);
            (subtitleParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            (subtitleParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
            (subtitleParams).rightMargin = margin;
            this.subtitleView = new TextView(context);
            this.subtitleView.setTextSize(16);
            this.subtitleView.setTextColor(Color.WHITE);
            this.subtitleView.setText(null);
            this.subtitleView.setGravity(Gravity.CENTER_VERTICAL);
            this.subtitleView.setId(this.subtitleView.hashCode());
            addView(this.subtitleView, subtitleParams);

            // Divider.
            int dividerHeight = UiConstants.ROW_HEIGHT;
            int dividerWidth = UiConstants.DIVIDER_WIDTH;
            LayoutParams dividerParams = new RelativeLayout.LayoutParams(dividerWidth, dividerHeight);
            (dividerParams).addRule(RelativeLayout.LEFT_OF, this.subtitleView.getId());
            (dividerParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
            (dividerParams).rightMargin = margin;

            DividerView dividerView = new DividerView(context, UiConstants.DIVIDER_COLOR, 1);
            addView(dividerView, dividerParams);
        }
        // Arrow
        int arrowWidth = UiConstants.ARROW_WIDTH;
        int arrowHeight = UiConstants.ICON_SIZE;
        LayoutParams arrowParams = new LayoutParams(arrowWidth, arrowHeight);
        (arrowParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        (arrowParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        (arrowParams).rightMargin = paddingPx;
        final int iconStyle = 1031;
        int arrowColor = Color.WHITE;
        Drawable arrowDrawble = iconFactory.create(iconStyle, arrowColor, arrowColor);
        arrowIcon = new ImageView(context);
        arrowIcon.setBackgroundDrawable(arrowDrawble);
        addView(arrowIcon, arrowParams);
        // Action icon
        int iconWidth = UiConstants.ICON_SIZE;
        int iconHeight = UiConstants.ICON_SIZE;
        LayoutParams actionParams = new LayoutParams(iconWidth, iconHeight);
        (actionParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        (actionParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        (actionParams).rightMargin = paddingPx;
        // No drawable is set on it here, so it shows nothing until an image is given through the
        // public field.
        actionIcon = new ImageView(context);
        addView(actionIcon, actionParams);
    }

    /**
     * Passing VISIBLE hides the arrow and shows the action icon; any other value shows the arrow
     * and gives the action icon that value, so GONE leaves only the arrow. The earlier GONE calls
     * on the action icon are overridden by the last line.
     */
    public final void setIconVisibility(int iconVisibility) {
        // Only actionIcon is checked; buildLayout creates the arrow before it, so both exist once
        // construction is done.
        if (this.actionIcon != null) {
            if (iconVisibility == View.VISIBLE) {
                arrowIcon.setVisibility(View.GONE);
                actionIcon.setVisibility(View.GONE);
            } else {
                actionIcon.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.VISIBLE);
            }
            actionIcon.setVisibility(iconVisibility);
        }
    }

    public final void setTitle(String titleName) {
        if (titleView != null) {
            titleView.setText(titleName);
        }
    }

    /**
     * Removes the left container, and its click target with it; nothing in this class shows it
     * again.
     */
    public final void hideContainer() {
        if (leftContainer != null) {
            leftContainer.setVisibility(View.GONE);
        }
    }
}
