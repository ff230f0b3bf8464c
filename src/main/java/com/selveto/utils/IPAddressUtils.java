/*
 * Looks up network addresses by walking NetworkInterface: the first non-loopback IPv4 address, and
 * the hardware address of the first wlan interface. Each lookup catches exceptions and returns a
 * fixed fallback string instead.
 */
package com.selveto.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPAddressUtils {

    public static String getLocalIpAddress() {
        try {
            // Interfaces are scanned in enumeration order and the first match wins. With no match,
            // or on any error, the loopback address is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0 || !ni.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b & 0xff));
                }
                // Each byte appends "XX:", so substring drops the trailing colon; six bytes give
                // 17 characters.
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
