/*
 * String keys for settings entries, plus openHackerDefault, a boxed Boolean false whose name pairs
 * it with openHackerKey.
 */
package settings;

public class SettingsKeys {
    public static final String licenseKey = "license";
    public static final String openHackerKey = "open_hacker";
    public static final String submitAddressKey = "submit_address";
    public static final String submitPortKey = "submit_port";
    public static final String submitChannelKey = "submit_channel";
    public static final String nameKey = "name";
    public static final String idKey = "id";

    public static final Boolean openHackerDefault = false;
}
