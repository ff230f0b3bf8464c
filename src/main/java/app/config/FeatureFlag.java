/*
 * A single global on/off switch, on by default, readable and writable from anywhere.
 */
package app.config;

public class FeatureFlag {

    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        FeatureFlag.enabled = enabled;
    }


}
