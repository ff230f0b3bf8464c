/*
 * Converts a hexadecimal string to bytes, two characters per byte.
 */
package com.selveto.encrypt.gmhelper.security.cipher;

public class Util {

    public static byte[] hexToByte(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex length must be even");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each pair is parsed in base 16 and narrowed, so "ff" gives 255 and then byte -1. A
            // non-hex pair throws NumberFormatException, and an empty string yields an empty
            // array.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
