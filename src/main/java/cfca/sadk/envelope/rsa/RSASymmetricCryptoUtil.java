/*
 * Generates random keys and IVs and runs one-shot symmetric or RSA operations on whole byte
 * arrays. symmetricCrypt picks the Bouncy Castle engine from the prefix of the spec's algorithm
 * name, and uses CBC when the name contains "CBC".
 */
package cfca.sadk.envelope.rsa;

import app.crypto.CipherSpec;
import app.crypto.RandomBytes;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;

public class RSASymmetricCryptoUtil {

    public static byte[] generateKey(String algorithm) {
        // Names starting with "DESede" get a 24-byte key; all others get 16 bytes.
        byte[] key = new byte[algorithm.startsWith("DESede") ? 24 : 16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static byte[] generateIv() {
        byte[] iv = new byte[8];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    public static byte[] symmetricCrypt(boolean jni, boolean encrypt, byte[] key, byte[] data, CipherSpec spec) throws Exception {
        String name = spec.getAlgorithm();
        if (name.startsWith("RC4")) {
            RC4Engine rc4 = new RC4Engine();
            rc4.init(encrypt, new KeyParameter(key));
            byte[] out = new byte[data.length];
            rc4.processBytes(data, 0, data.length, out, 0);
            return out;
        }
        BlockCipher engine;
        if (name.startsWith("DESede")) {
            engine = new DESedeEngine();
        } else if (name.startsWith("SM4")) {
            engine = new SM4Engine();
        } else {
            throw new Exception("can not support this algorithm:" + name);
        }
        BufferedBlockCipher cipher;
        // In CBC mode the IV must come from spec.getParams() as a RandomBytes; otherwise the
        // engine runs without chaining. PKCS7 padding applies in both cases.
        if (name.indexOf("CBC") != -1) {
            cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine), new PKCS7Padding());
            cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), ((RandomBytes) spec.getParams()).getBytes()));
        } else {
            cipher = new PaddedBufferedBlockCipher(engine, new PKCS7Padding());
            cipher.init(encrypt, new KeyParameter(key));
        }
        // getOutputSize gives an upper bound. Encrypting 20 bytes with triple DES's 8-byte blocks
        // gives 24. Decrypting 24 bytes also reserves 24, though removing the padding may leave,
        // say, 20.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, out, 0);
        len += cipher.doFinal(out, len);
        // The buffer is returned as is when it is full; otherwise it is copied down to the written
        // length.
        if (len == out.length) {
            return out;
        }
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }

    public static byte[] rsaEncrypt(boolean encrypt, PublicKey key, byte[] data) throws Exception {
        // Uses the standard JCA Cipher with PKCS #1 v1.5 padding; the flag chooses the mode, and
        // the public key is used in both modes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] rsaEncrypt_JNI(boolean encrypt, PublicKey key, byte[] data) throws Exception {
        return rsaEncrypt(encrypt, key, data);
    }
}
