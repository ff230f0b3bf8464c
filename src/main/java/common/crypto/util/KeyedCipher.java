/*
 * Decrypts bytes with SM4 in ECB mode, keyed by a string's bytes.
 */
package common.crypto.util;

import com.selveto.encrypt.gmhelper.security.cipher.SM4Utils;

/**
 * 以字符串密钥SM4解密
 */
public class KeyedCipher {

    public static byte[] transform(byte[] data, String key) {
        return SM4Utils.decryptData_ECB(data, key.getBytes());
    }
}
