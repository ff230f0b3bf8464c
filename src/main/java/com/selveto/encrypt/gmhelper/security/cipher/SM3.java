/*
 * Computes an SM3 digest over a whole byte array in one call and returns it in a new buffer of
 * getDigestSize bytes; a null array throws NullPointerException.
 */
package com.selveto.encrypt.gmhelper.security.cipher;

import app.crypto.sm2.SM3Digest;

public class SM3 {

    public static byte[] hash(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
