/*
 * Reads identifiers of the device and of this app. The Android ID and package name come through
 * the context SDKContext supplies. The signing fingerprint uses a context the caller passes in.
 * Each method returns an empty string instead of null when data is missing.
 */
package com.selveto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings.Secure;

import com.selveto.contact.SDKContext;

import java.security.MessageDigest;

public class DeviceHelper {

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Secure.getString(SDKContext.getContext().getContentResolver(), Secure.ANDROID_ID);
        // Secure.getString can return null, which is turned into an empty string here.
        return id == null ? "" : id;
    }

    public static String getAPPPackageName() {
        return SDKContext.getContext().getPackageName();
    }

    /**
     * Fingerprint of the app's signing certificate with the given digest ("SHA1"), as colon-separated hex.
     */
    @SuppressWarnings("deprecation")
    public static String getSingInfo(Context context, String packageName, String type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed. type must be a MessageDigest algorithm name, and
            // an unknown name throws and ends in the empty string below.
            byte[] digest = MessageDigest.getInstance(type).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte becomes two uppercase hex digits with colons between them, so bytes
                // 0x0A and 0xFF give "0A:FF".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
