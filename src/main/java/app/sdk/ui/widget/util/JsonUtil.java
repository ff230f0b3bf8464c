package app.sdk.ui.widget.util;

import org.json.JSONArray;

/**
 * Reads JSON array elements, giving null or "" where the index holds nothing of that kind.
 */
public final class JsonUtil {

    public static Object getArray(JSONArray array, int index) {
        return array.optJSONArray(index);
    }

    /**
     * A number or boolean at the index comes back as its text, not "".
     */
    public static String getString(JSONArray array, int index) {
        return array.optString(index, "");
    }
}
