/*
 * Pixel sizes are converted from dp once, when the class is first loaded, using the system
 * Resources. Later density changes and per-context overrides therefore do not reach them.
 * DIVIDER_WIDTH is a raw 1-pixel value, and the two colours are ARGB ints.
 */
package app.ui.config;

import android.content.res.Resources;

import app.ui.util.DensityUtil;

/**
 * Sizes (pixels, from the system density) and colours shared by the form widgets.
 */
public final class UiConstants {
    public static final int INPUT_HEIGHT = dp(50);
    public static final int ROW_HEIGHT = dp(50);
    public static final int BAR_HEIGHT = dp(48);
    public static final int MARGIN = dp(10);
    public static final int ARROW_WIDTH = dp(12);
    public static final int ICON_SIZE = dp(24);
    public static final int TITLE_WIDTH = dp(200);
    public static final int DIVIDER_WIDTH = 1;
    public static final int DIVIDER_COLOR = 0xFFDDDDDD;
    public static final int BACKGROUND_COLOR = 0xFF2A7DF3;

    private static int dp(float dp) {
        return DensityUtil.dpToPx(Resources.getSystem(), dp);
    }
}
