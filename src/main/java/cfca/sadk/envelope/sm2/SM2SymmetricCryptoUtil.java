/*
 * Makes 16-byte random keys and IVs, reuses the RSA envelope's symmetricCrypt unchanged, and wraps
 * an Sm2Cipher for the key-transport step.
 */
package cfca.sadk.envelope.sm2;

import app.crypto.CipherSpec;
import app.crypto.sm2.Sm2Cipher;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import cfca.sadk.envelope.rsa.RSASymmetricCryptoUtil;

import java.security.Key;
import java.security.PublicKey;
import java.security.SecureRandom;

public class SM2SymmetricCryptoUtil {

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static byte[] generateIv() {
        // IVs are produced exactly like keys, as 16 random bytes.
        return generateKey();
    }

    public static byte[] symmetricCrypt(boolean jni, boolean encrypt, byte[] key, byte[] data, CipherSpec spec) throws Exception {
        return RSASymmetricCryptoUtil.symmetricCrypt(jni, encrypt, key, data, spec);
    }

    /**
     * Encryption needs an Sm2PublicKey and uses its point; decryption needs an Sm2PrivateKey and
     * uses its D value. Any other key type fails the cast with a ClassCastException.
     */
    public static byte[] sm2Encrypt(boolean encrypt, Key key, byte[] data) throws Exception {
        Sm2Cipher cipher = new Sm2Cipher();
        if (encrypt) {
            cipher.initWithPublicKey(((Sm2PublicKey) key).getPoint());
            return cipher.encrypt(data);
        }
        cipher.setPrivateKey(((Sm2PrivateKey) key).getD());
        return cipher.decrypt(data);
    }

    public static byte[] sm2Encrypt_JNI(boolean encrypt, PublicKey key, byte[] data) throws Exception {
        return sm2Encrypt(encrypt, key, data);
    }
}
