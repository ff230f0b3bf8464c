/*
 * Hands out one lazily created shared instance. Its create method builds each icon as a two-state
 * drawable: a solid colour for the row background, or a stroked chevron path for the arrows, each
 * with its own colour while pressed.
 */
package app.ui.res;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * Draws the form widgets' icons in code: 2014 the clickable row background, 1002 the row arrow,
 * 1029 the title bar's back icon, 1031 the title bar's arrow.
 */
public final class IconFactory {
    private static IconFactory instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance; the context is
     * not stored.
     */
    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) {
            instance = new IconFactory();
        }
        return instance;
    }

    /**
     * The icon in {@code color}, and in {@code pressedColor} while pressed; -1 keeps the icon's own
     * colour. Null for an unknown id.
     */
    public Drawable create(int id, int color, int pressedColor) {
        switch (id) {
            case 2014:
                return states(new ColorDrawable(pick(color, 0xFFFFFFFF)), new ColorDrawable(pick(pressedColor, 0xFFE5E5E5)));
            case 1002:
                return states(chevron(false, pick(color, 0xFF999999)), chevron(false, pick(pressedColor, 0xFF666666)));
            case 1029:
                return states(chevron(true, pick(color, 0xFFFFFFFF)), chevron(true, pick(pressedColor, 0xFFDDDDDD)));
            case 1031:
                return states(chevron(false, pick(color, 0xFFFFFFFF)), chevron(false, pick(pressedColor, 0xFFDDDDDD)));
            default:
                return null;
        }
    }

    /**
     * -1 stands for the icon's own colour. Opaque white 0xFFFFFFFF is also -1 as an int, so
     * passing white explicitly gives the default colour too.
     */
    private static int pick(int color, int own) {
        return color == -1 ? own : color;
    }

    private static Drawable states(Drawable normal, Drawable pressed) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set below matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        return states;
    }

    private static Drawable chevron(boolean pointsLeft, int color) {
        Path path = new Path();
        // Points lie in a 10 by 10 box that PathShape scales to the drawable's bounds. With
        // pointsLeft the line runs (7,1), (3,5), (7,9), putting the tip at the left; otherwise it
        // mirrors to (3,1), (7,5), (3,9).
        path.moveTo(pointsLeft ? 7 : 3, 1);
        path.lineTo(pointsLeft ? 3 : 7, 5);
        path.lineTo(pointsLeft ? 7 : 3, 9);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 10));
        Paint paint = drawable.getPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.2F);
        paint.setAntiAlias(true);
        return drawable;
    }
}
