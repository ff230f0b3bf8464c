/*
 * Holds code-string constants and one static translation from a service result code to a standard
 * code string. toStandardCode compares its input against fixed string literals, returns the
 * replacement for the one it matches, and otherwise adds a "1" prefix unless the code begins with
 * "Mi". The class keeps no state, so its method can be called at any time and in any order.
 */
package app.data.parcel;

import android.text.TextUtils;

public class ErrorCodeMapper {
    /**
     * Every field here is a compile-time String constant, so callers get the value copied in when
     * they are built and must be recompiled after a change.
     */
    public static final String remoteCode0023 = "0023";
    public static final String remoteCode0024 = "0024";
    public static final String remoteCode0025 = "0025";
    public static final String remoteCode0035 = "0035";
    public static final String remoteCode0029 = "0029";
    public static final String remoteCode0030 = "0030";
    public static final String remoteCode0032 = "0032";
    public static final String remoteCode0037 = "0037";
    public static final String remoteCode0038 = "0038";
    public static final String remoteCode0039 = "0039";
    /**
     * The remote and local groups share the values "10000" to "10004", so a string equal to one
     * field also equals its twin. toStandardCode matches its own literals rather than these
     * fields, so editing a field here leaves the mapping unchanged.
     */
    public static final String remoteCode10000 = "10000";
    public static final String remoteCode10001 = "10001";
    public static final String remoteCode10002 = "10002";
    public static final String remoteCode10003 = "10003";
    public static final String remoteCode10004 = "10004";
    public static final String localCode10000 = "10000";
    public static final String localCode10001 = "10001";
    public static final String localCode10002 = "10002";
    public static final String localCode10003 = "10003";
    public static final String localCode10004 = "10004";
    public static final String localCode10005 = "10005";
    public static final String localCode10007 = "10007";
    public static final String localCode10008 = "10008";
    public static final String localCode10034 = "10034";
    public static final String localCode10035 = "10035";
    public static final String localCode10036 = "10036";
    public static final String localCode10037 = "10037";
    public static final String localCode10039 = "10039";
    public static final String localCode10045 = "10045";
    public static final String localCode10046 = "10046";
    /**
     * The one-character "0" and "1" are different strings from the four-digit "0000" and "0001"
     * below, and equals never treats them as the same.
     */
    public static final String localCode0 = "0";
    public static final String localCode1 = "1";
    public static final String localCode0000 = "0000";
    public static final String localCode0001 = "0001";
    public static final String localCode0002 = "0002";
    public static final String localCode0003 = "0003";
    public static final String localCode0004 = "0004";
    public static final String localCode0009 = "0009";
    public static final String localCode0010 = "0010";
    public static final String localCode0015 = "0015";
    public static final String localCode0019 = "0019";
    
    public ErrorCodeMapper() {
        super();
    }

    // Maps a service result code to its standard code; unknown codes get a "1" prefix unless they start with "Mi".
    public static String toStandardCode(String str) {
        // Null and empty input skip the whole chain and reach the "00000" return at the end, so
        // startsWith is never called on null.
        if (!TextUtils.isEmpty(str)) {
            // An exact "0000" becomes the empty string and is returned as is. This is a different
            // result from the "00000" that empty input gets.
            if (("0000").equals(str)) {
                str = ("");
            } else if (("10001").equals(str)) {
                // Several inputs share one result: "10001", "10004", "10010" and "10016" all
                // return "00001".
                str = ("00001");
            } else if (("10017").equals(str)) {
                str = ("00004");
            } else if (("10024").equals(str)) {
                str = ("00009");
            } else if (("10021").equals(str)) {
                str = ("00010");
            } else if (("10004").equals(str)) {
                str = ("00001");
            } else if (("10010").equals(str)) {
                str = ("00001");
            } else if (("10016").equals(str)) {
                str = ("00001");
            } else if (("10029").equals(str)) {
                // For example, "10029" stops here and returns "00023". Each branch tests one exact
                // string, so reordering the branches changes no result.
                str = ("00023");
            } else if (("10030").equals(str)) {
                str = ("00024");
            } else if (("10031").equals(str)) {
                str = ("00035");
            } else if (("10032").equals(str)) {
                str = ("00025");
            } else if (("10034").equals(str)) {
                str = ("00029");
            } else if (("10035").equals(str)) {
                str = ("00030");
            } else if (("10036").equals(str)) {
                str = ("00032");
            } else if (("10041").equals(str)) {
                str = ("00037");
            } else if (!str.startsWith("Mi")) {
                str = ("1" + str);
            }
            return str;
        }
        return "00000";
    }
}
