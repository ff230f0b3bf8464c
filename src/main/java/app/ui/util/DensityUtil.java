/*
 * Scales a dp value by the display density of the given resources and rounds to whole pixels; the
 * Context form reads that context's resources.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5, then 28.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5F);
    }
}
