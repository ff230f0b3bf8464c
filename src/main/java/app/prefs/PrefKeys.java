/*
 * Collects string constants for configuration keys, so every caller spells each key the same way.
 */
package app.prefs;

/**
 * 配置项Key
 */
public class PrefKeys {
    public static final String USER_PREFERENCE_KEY = "user_preference";
    public static final String TYPE_KEY = "type";
    public static final String ID_NUMBER_KEY = "id_number";
    public static final String IS_FIRST_KEY = "is_first";

    public static final String IS_FIRST_REGISTER_KEY = "is_first_register";
}
