/*
 * Encrypts and decrypts byte arrays with SM4 in ECB mode with PKCS7 padding, using Bouncy Castle.
 * Both public methods delegate to one process routine, which builds a fresh cipher on every call,
 * so calls share no state.
 */
package com.selveto.encrypt.gmhelper.security.cipher;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4/ECB/PKCS7Padding，密钥为16字节
 */
public class SM4Utils {

    public static byte[] encryptData_ECB(byte[] data, byte[] key) {
        return process(true, data, key);
    }

    public static byte[] decryptData_ECB(byte[] data, byte[] key) {
        return process(false, data, key);
    }

    private static byte[] process(boolean encrypt, byte[] data, byte[] key) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize is an upper bound. Encrypting 20 bytes gives exactly 32 (two 16-byte
        // blocks, 12 of them padding), but when decrypting, the removed padding makes the real
        // output shorter.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            // A wrong padding on decrypt surfaces as an unchecked IllegalArgumentException that
            // wraps the cause.
            throw new IllegalArgumentException(e);
        }
        // n is the real byte count, so the oversized buffer is trimmed to it.
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }
}
