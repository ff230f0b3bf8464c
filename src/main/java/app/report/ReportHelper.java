/*
 * Static helpers for an SDK's diagnostics: deriving a persistent device identifier, hashing the
 * app's signing certificate, parsing fields out of an app key string, querying an update server
 * and appending report text to a log file on external storage. The static fields are shared
 * mutable state: buildReport reads webResponse and initCode, and queryUpdates reads sdkVersion.
 * dispatchAction chooses between immediate and trial-delayed reporting, and both routes run
 * queryUpdates on a new thread through UpdateQueryTask. buildReport gathers package, signature,
 * key and init details into text and also writes it through appendLog.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;

import app.crypto.desede.BankCardAuthorizer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReportHelper {
    public static final String logDir;
    public static String sdkVersion;
    public static String webResponse;
    /**
     * -100 means no init code has been recorded, and buildReport then omits the init lines.
     */
    public static int initCode;

    static {
        // Resolved once at class load; the trailing slash lets appendLog append the file name
        // directly.
        logDir = Environment.getExternalStorageDirectory() + "/ExampleLog/";
        webResponse = "";
        ReportHelper.initCode = -100;
        ReportHelper.sdkVersion = "";
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so index 2
     * prints as 3. No part is zero-padded.
     */
    public static String currentDate() {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(1);
        final int month = Integer.valueOf(calendar.get(2));
        return new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(Integer.valueOf(calendar.get(5))).toString();
    }

    /**
     * Codes 201 to 205 are matched by the inner switch only after the outer switch finds no case.
     * A code listed in neither switch returns null, which buildReport prints as "null". Codes 103
     * and -3 share the same text.
     */
    public static String getInitMessage(final int n) {
        switch (n) {
            default: {
                switch (n) {
                    default: {
                        return null;
                    }
                    case 205: {
                        return "";
                    }
                    case 204: {
                        return "";
                    }
                    case 203: {
                        return "";
                    }
                    case 202: {
                        return "";
                    }
                    case 201: {
                        return "";
                    }
                }
            }
            case 101: {
                return "";
            }
            case 104: {
                return "\u8fbe\u5230\u8bbe\u5907\u9650\u5236";
            }
            case 103: {
                return "\u8d85\u8fc7\u65f6\u95f4\u9650\u5236";
            }
            case 102: {
                return "";
            }
            case 0: {
                return "";
            }
            case -1: {
                return "";
            }
            case -2: {
                return "";
            }
            case -3: {
                return "\u8d85\u8fc7\u65f6\u95f4\u9650\u5236";
            }
        }
    }

    /**
     * Counts '0' characters anywhere in the id, not only consecutive ones. An all-zero
     * 15-character id counts 15 and is rejected, while an id with exactly ten zeros passes. Null
     * is also rejected.
     */
    public static boolean isInvalidDeviceId(final String s) {
        if (null == s) {
            return true;
        }
        final char[] charArray = s.toCharArray();
        int n = 0;
        for (int length = charArray.length, i = 0; i < length; ++i) {
            if (charArray[i] == '0') {
                ++n;
            }
        }
        return n > 10;
    }

    /**
     * Returns the id cached under DEVICEID when one exists. Otherwise it tries, in order, the
     * telephony device id, the ro.serialno system property read by reflection, the secure
     * ANDROID_ID setting and finally the current time in milliseconds, then caches the result so
     * later calls return the same value.
     */
    public static String getDeviceId(final Context context, final SharedPreferences sharedPreferences) {
        String s = sharedPreferences.getString("DEVICEID", (String) null);
        if (s != null) {
            return s;
        }
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        try {
            s = telephonyManager.getDeviceId();
        }
        catch (Exception ex) {
            // fall back to the serial number below
        }
        // The serial number also replaces a telephony id that isInvalidDeviceId rejects; if the
        // reflective call fails, the rejected id is kept.
        if (TextUtils.isEmpty((CharSequence)s) || isInvalidDeviceId(s)) {
            try {
                final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                s = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.serialno");
            }
            catch (Exception ex) {
                // keep the previous value
            }
        }
        // Only an empty value reaches ANDROID_ID, so a kept but rejected telephony id is not
        // replaced here.
        if (TextUtils.isEmpty((CharSequence)s)) {
            try {
                s = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            catch (Exception ex) {
                // fall back to the current time below
            }
        }
        if (TextUtils.isEmpty((CharSequence)s)) {
            s = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        }
        sharedPreferences.edit().putString("DEVICEID", s).commit();
        return s;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is hashed, and any
     * exception, including a package that is not found, yields null.
     */
    public static String getPackageSignature(final Context context, final String s) {
        try {
            final Signature[] signatures = context.getPackageManager().getPackageInfo(s, 64).signatures;
            if (signatures.length != 0) {
                return digestHex(signatures[0].toByteArray());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Takes five hex characters from the key and adds 20000000 to read them as a yyyyMMdd number.
     * With a dash past index 0 these are the five characters ending two before the last '-';
     * otherwise they are indices 20 to 24. For example, hex 1ADB0 is 110000, giving 20110000,
     * which is below 20150000, so the result is null. Non-hex text returns "error".
     */
    public static String parseExpireDate(final String s) {
        final int lastIndex = s.lastIndexOf('-');
        String substring = null;
        try {
            if (lastIndex > 0) {
                substring = s.substring(lastIndex - 6, lastIndex - 1);
            }
            else {
                substring = s.substring(20, 25);
            }
            final int n = Integer.parseInt(substring, 16) + 20000000;
            if (n < 20150000) {
                return null;
            }
            return new StringBuilder(String.valueOf(n)).toString();
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
            return "error";
        }
    }

    /**
     * Hex-encodes each digest byte as two uppercase characters, high nibble first, so 0x3C becomes
     * "3C". Any exception while getting or running the digest yields null.
     */
    public static String digestHex(final byte[] input) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            instance.update(input);
            final byte[] digest = instance.digest();
            final char[] array = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
            final StringBuilder str = new StringBuilder();
            for (final byte value : digest) {
                // Masking with 0xF0 before shifting discards sign extension, so byte -1 (0xFF)
                // gives index 15, 'F'.
                str.append(array[(value & 0xF0) >> 4]);
                str.append(array[value & 0xF]);
            }
            return str.toString();
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Mode 1 reports immediately, mode 2 reports only after the trial period, and any other mode
     * does nothing.
     */
    public static void dispatchAction(final Context context, final int n, final String s, final SharedPreferences sharedPreferences) {
        switch (n) {
            case 1: {
                reportInBackground(s);
                break;
            }
            case 2: {
                reportAfterTrial(context, sharedPreferences, s);
                break;
            }
        }
    }

    /**
     * The first call stores the current time as the install time. A report is therefore sent only
     * on calls made more than 1471228928 ms after that first call.
     */
    public static void reportAfterTrial(final Context context, final SharedPreferences sharedPreferences, final String s) {
        long currentTimeMillis = sharedPreferences.getLong("PELROFEN-SDK-INSTALL-TIME", -1L);
        if (currentTimeMillis == -1L) {
            currentTimeMillis = System.currentTimeMillis();
            sharedPreferences.edit().putLong("PELROFEN-SDK-INSTALL-TIME", currentTimeMillis).commit();
        }
        if (System.currentTimeMillis() > currentTimeMillis + 1471228928L) {
            reportInBackground(s);
        }
    }

    /**
     * Deletes a directory tree depth first. File.list() is null for a non-directory, so recursive
     * calls on child files return at once, and the explicit delete after each call is what removes
     * those files.
     */
    public static void deleteRecursively(final File file) {
        if (file == null || file.list() == null) {
            return;
        }
        if (file.isFile() || file.list().length == 0) {
            file.delete();
            return;
        }
        final File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; ++i) {
            deleteRecursively(listFiles[i]);
            listFiles[i].delete();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Key code 4 is KEYCODE_BACK. The result is true unless the device has both a permanent menu
     * key and a hardware back key.
     */
    public static boolean hasSoftNavigation(final Context context) {
        final boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        final boolean deviceHasKey = KeyCharacterMap.deviceHasKey(4);
        return !hasPermanentMenuKey || !deviceHasKey;
    }

    /**
     * Reads the character just before the last '-' when that dash is past index 0, otherwise the
     * last character, as one decimal digit. For example, "AB7-xyz" gives 7, and a non-digit gives
     * -1.
     */
    public static int parseDigitSuffix(final String s) {
        int digit = -1;
        try {
            final int lastIndex = s.lastIndexOf('-');
            if (lastIndex > 0) {
                digit = Integer.parseInt(s.substring(lastIndex - 1, lastIndex));
                return digit;
            }
            digit = Integer.parseInt(s.substring(s.length() - 1, s.length()));
            return digit;
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Builds the report line by line: a prefix, then the package name, the signing hash and the
     * app key, then the expiry, web response and init code and message when each is available. The
     * text is appended to the log file and returned even if that write fails.
     */
    public static String buildReport(final Context context, final String s) {
        final StringBuffer sb = new StringBuffer();

        final String packageName = context.getPackageName();
        final String packageSignature = getPackageSignature(context, packageName);
        sb.append("\u8bf7\u5c06\u4e0b\u9762\u65e5\u5fd7\u53d1\u9001\u7ed9\u793a\u4f8b\u516c\u53f8\u6280\u672f\u652f\u6301\uff1a");
        sb.append("Pkg:" + ((packageName == null) ? "" : (new StringBuilder(String.valueOf(packageName)).append("\n").toString())) + (
                (packageSignature != null) ? (new StringBuilder(String.valueOf(packageSignature)).append("\n").toString()) : ""
            )
                      + "Appkey:" + s + "\n");
        // Only keys of at least 26 characters get an expiry line; a null key throws here.
        if (s.length() >= 26) {
            sb.append("ExpireDate:" + BankCardAuthorizer.parseReleaseDate(s) + "\n");
        }
        if (!TextUtils.isEmpty((CharSequence) ReportHelper.webResponse)) {
            sb.append("web response:" + ReportHelper.webResponse + "\n");
        }
        if (ReportHelper.initCode != -100) {
            sb.append("init code:" + ReportHelper.initCode + "\n");
            sb.append("init msg:" + getInitMessage(ReportHelper.initCode) + "\n");
        }
        try {
            appendLog(sb.toString());
            return sb.toString();
        } catch (IOException ex) {
            return sb.toString();
        }
    }

    /**
     * Rotates ASCII letters by 13 within their case in the part after the last '-' and leaves
     * other characters unchanged. For example, "k-Nop" gives "Abc". Returns null when there is no
     * dash past index 0.
     */
    public static String rot13(final String s) {
        final int lastIndex = s.lastIndexOf('-');
        if (lastIndex <= 0) {
            return null;
        }
        final String substring = s.substring(lastIndex + 1);
        final char[] array = new char[substring.length()];
        for (int i = 0; i < array.length; ++i) {
            final int ch = substring.charAt(i);
            if (ch >= 97 && ch <= 122) {
                final char shifted = (char)(ch + 13);
                if (shifted > 122) {
                    // Wraps past 'z': 'z' (122) shifts to 135, and 135 - 122 + 97 - 1 = 109 gives
                    // 'm'.
                    array[i] = (char)(shifted - 122 + 97 - 1);
                }
                else {
                    array[i] = shifted;
                }
            }
            else if (ch >= 65 && ch <= 90) {
                final char shifted = (char)(ch + 13);
                if (shifted > 90) {
                    array[i] = (char)(shifted - 90 + 65 - 1);
                }
                else {
                    array[i] = shifted;
                }
            }
            else {
                array[i] = (char) ch;
            }
        }
        try {
            return new String(array);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a URL on ScanServers.updateServer from the URL-encoded key, OS release, model and
     * default country plus the SDK version. LANG is the lowercased default locale, so en_US
     * becomes en_us. Reading the response code sends the GET request, with 3-second connect and
     * read timeouts. The URL and code are logged, and the method returns null whether or not an
     * exception occurs.
     */
    public static String queryUpdates(final String s) {
        try {
            final String sdkVersion = ReportHelper.sdkVersion;
            final String os = "Android" + Build.VERSION.RELEASE;
            final String model = Build.MODEL;
            final Locale locale = Locale.getDefault();
            final String lowerCase = locale.toString().toLowerCase();
            lowerCase.subSequence(0, (lowerCase.length() <= 5) ? lowerCase.length() : 5);
            final String url = ScanServers.updateServer + "/app/query_updates2?ID=" + urlEncode(s) + "" + urlEncode(os) + "" + sdkVersion + "" + urlEncode(model) + "" + locale.getCountry() + "&LANG=" + lowerCase;
            final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setReadTimeout(3000);
            final int responseCode = httpURLConnection.getResponseCode();
            httpURLConnection.disconnect();
            Log.d("report info: ", new StringBuilder(String.valueOf(url)).toString());
            Log.d("report code", new StringBuilder(String.valueOf(responseCode)).toString());
            return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each call starts its own thread, which nothing waits for or tracks.
     */
    public static void reportInBackground(final String s) {
        new Thread(new UpdateQueryTask(s)).start();
    }

    /**
     * The string is parsed as epoch milliseconds and formatted in the default time zone;
     * non-numeric input throws NumberFormatException.
     */
    public static String formatTimestamp(final String s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Long(s)));
    }

    /**
     * UTF-8 support is required of every Java platform, so the catch branch does not return the
     * raw input in practice. A null input throws.
     */
    public static String urlEncode(final String input) {
        try {
            return URLEncoder.encode(input, "utf-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return input;
        }
    }

    /**
     * Creates the directory and file on first use, then appends one CRLF-terminated line prefixed
     * with the date and "---error:". Write errors are only printed, but failures creating the file
     * or closing the writer propagate as IOException.
     */
    public static void appendLog(final String s) throws IOException {
        final File file = new File(ReportHelper.logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        final File logFile = new File(new StringBuilder(String.valueOf(ReportHelper.logDir)).append("ExampleLog.txt").toString());
        if (!logFile.exists()) {
            logFile.createNewFile();
        }
        String line = "" + currentDate() + "---error:" + s;
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(logFile, true);
            fileWriter.write(new StringBuilder(String.valueOf(line)).append("\r\n").toString());
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            // Closing in finally releases the file handle even when the write fails.
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

}
