package app.ui.config;

/**
 * Text sizes (sp) of the form widgets.
 */
public final class TextSizes {
    /**
     * Default row text size; OptionListAdapter draws footers 2 sp smaller.
     */
    public static final float TEXT_SIZE = 16F;
}
