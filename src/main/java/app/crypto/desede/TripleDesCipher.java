/*
 * Encrypts and decrypts data with Triple DES (DESede) using one static key shared by every method.
 * The String pair uses ECB with PKCS5 padding and passes ciphertext as Base64 text of UTF-8 bytes.
 * The byte pair uses CBC with the static ivBytes and returns raw bytes. Each call builds a fresh
 * key and Cipher, and data only decrypts with the method pair that made it.
 */
package app.crypto.desede;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    public static final String keyBase64 = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4"; // 192-bit key in Base64 format
    /**
     * Decoded once at class load; DESedeKeySpec throws InvalidKeyException if fewer than 24 bytes
     * result.
     */
    public static byte[] keyBytes = Base64.decode(keyBase64.getBytes(), 0);

    /**
     * Eight bytes, matching the DESede block size, as CBC requires; decryption must use the same
     * IV.
     */
    public static byte[] ivBytes = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,0x08}; // IV for CBC mode

    //加密 (the algorithm argument is not used; ECB mode is always applied)
    public static String encrypt(String algorithm, String src) throws Exception {
        byte[] srcBytes = src.getBytes("utf-8");
        DESedeKeySpec spec = new  DESedeKeySpec(keyBytes);
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 output bytes and 8 give
        // 16.
        byte[] bytes = cipher.doFinal(srcBytes);
        // Flag 0 wraps long Base64 output and adds a trailing newline, which the decode in decrypt
        // accepts.
        return new String(Base64.encode(bytes, 0),"utf-8");
    }

    //加密
    public static byte[] encryptBytes(byte[] src) throws Exception {
        DESedeKeySpec spec = new  DESedeKeySpec(keyBytes);
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        return cipher.doFinal(src);
    }

    //解密 (the algorithm argument is not used; ECB mode is always applied)
    public static String decrypt(String algorithm, String dest) throws Exception {
        byte[] destBytes = Base64.decode(dest.getBytes("utf-8"), 0);
        DESedeKeySpec spec = new  DESedeKeySpec(keyBytes);
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Throws if the input length is not a multiple of 8 or the padding check fails.
        byte[] bytes = cipher.doFinal(destBytes);
        return new String(bytes, "utf-8");
    }

    //解密
    public static byte[] decryptBytes(byte[] src) throws Exception {
        DESedeKeySpec spec = new  DESedeKeySpec(keyBytes);
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
        return cipher.doFinal(src);
    }
}
