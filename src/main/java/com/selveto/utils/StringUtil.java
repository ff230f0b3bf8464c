/*
 * Null-safe emptiness checks for maps and strings, plus the app's version code as a string.
 */
package com.selveto.utils;

import android.content.Context;

import java.util.Map;

public class StringUtil {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(String s) {
        // A whitespace-only string such as " " counts as not empty.
        return s == null || s.length() == 0;
    }

    @SuppressWarnings("deprecation")
    public static String getAppVersionCode(Context context) {
        try {
            // Any failure of the package lookup gives an empty string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
