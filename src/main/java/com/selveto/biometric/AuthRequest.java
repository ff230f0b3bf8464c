/*
 * Creates an AES key in the Android Keystore that requires user authentication. It returns a
 * cipher initialized for encryption with that key, wrapped in a CryptoObject so a fingerprint scan
 * can unlock it.
 */
package com.selveto.biometric;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 指纹认证的加密对象：AndroidKeyStore中需用户认证的AES密钥
 */
public class AuthRequest {

    public static final String KEY_NAME = "BiometricPromptApi23";

    public FingerprintManager.CryptoObject getCryptoObject() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        // Generating under the fixed alias replaces any key already stored as KEY_NAME, so each
        // call works with a fresh key.
        generator.generateKey();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore provider is loaded with a null parameter; it takes no stream or
        // password.
        keyStore.load(null);
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // The transformation must match the key spec, AES/CBC/PKCS7Padding. Init succeeds before
        // authentication, but the cipher can only be used once the fingerprint check has passed.
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
        return new FingerprintManager.CryptoObject(cipher);
    }
}
