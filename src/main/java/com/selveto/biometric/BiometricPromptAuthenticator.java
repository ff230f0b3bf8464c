/*
 * Runs biometric confirmation on API 28+ through the framework BiometricPrompt and ties each
 * attempt to an EC signing key in the Android keystore. The constructor builds the prompt,
 * generates the key pair under a fixed alias, records the public key as text and prepares a
 * Signature over the private key. authenticate then stores the AuthCallback and the cancellation
 * signal and starts the prompt with that Signature as its CryptoObject. BiometricAuthCallback and
 * UsePasswordListener read the stored callback and signal through the static getters.
 */
package com.selveto.biometric;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import app.prefs.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

/**
 * 生物识别解析器实例
 * 需要BiometricPrompt相关Api28以上实现
 */
@RequiresApi(28)
public class BiometricPromptAuthenticator implements BiometricAuthenticator {

    public static final String TAG = "BiometricPromptApi28";

    public BiometricPrompt biometricPrompt;

    /**
     * Signal for the current attempt. It is replaced on each authenticate call and cancelled on
     * success, on reported errors or by the password button.
     */
    public CancellationSignal cancellationSignal;

    public Activity activity;

    /**
     * Set up once in the constructor and wrapped again in a new CryptoObject on every authenticate
     * call.
     */
    public Signature signature;

    public AuthCallback callback;

    public String publicKeyInfo;

    @RequiresApi(28)
    public BiometricPromptAuthenticator(Activity activity) {
        this.activity = activity;
        // The negative button runs UsePasswordListener on the main thread. setSubtitle with an
        // empty string leaves the subtitle blank.
        this.biometricPrompt = new BiometricPrompt.Builder(this.activity)
                .setTitle(this.activity.getResources().getString(AppResources.StringRes.biometric_dialog_title))
                .setDescription(this.activity.getResources().getString(AppResources.StringRes.biometric_dialog_subtitle))
                .setSubtitle("")
                .setNegativeButton(this.activity.getResources().getString(AppResources.StringRes.biometric_dialog_use_password),
                        this.activity.getMainExecutor(), new UsePasswordListener(this))
                .build();

        try {
            String keyName = TAG;
            // Generating under the same alias on every construction replaces the keystore entry,
            // so a public key recorded by an earlier instance no longer matches.
            KeyPair keyPair = createKeyPair(keyName,true);
            // Format is URL-safe Base64 of the encoded public key, then ":" + alias + ":12345".
            this.publicKeyInfo = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP) + ":" + keyName + ":12345";
            // createSignature reads the new pair back from the keystore by alias and gives null
            // only if that alias is absent.
            this.signature = createSignature(keyName);
        } catch (Exception ex) {
            // Any keystore or provider failure becomes an unchecked exception, so construction
            // fails rather than leaving signature or publicKeyInfo unset.
            throw new RuntimeException(ex);
        }
    }

    @Nullable
    private KeyPair getKeyPair(String name) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // load(null) must run before the AndroidKeyStore can be queried.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(name)) {
            PublicKey publicKey = keyStore.getCertificate(name).getPublicKey();
            // The entry has no password, hence null. The result is a keystore key handle, and its
            // key material cannot be read.
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(name, null);
            return new KeyPair(publicKey, privateKey);
        } else {
            return null;
        }
    }

    /**
     * Makes a P-256 signing key that allows SHA-256, SHA-384 and SHA-512 digests. Because it
     * requires user authentication, the private key signs only after the user passes the prompt
     * that carries it as CryptoObject. isNeedAuthenticate chooses whether enrolling a new
     * biometric invalidates the key; the constructor passes true.
     */
    private KeyPair createKeyPair(String keyAlias, boolean isNeedAuthenticate) throws
            InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(isNeedAuthenticate)
                .build();
        generator.initialize(spec);
        return generator.generateKeyPair();
    }

    @Nullable
    private Signature createSignature(String name) throws IOException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyPair keyPair = getKeyPair(name);
        if (keyPair != null) {
            // SHA256withECDSA uses one of the digests allowed on the key. initSign works before
            // the user authenticates; only signing needs the prompt.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            return signature;
        }
        return null;
    }

    /**
     * @param cancellationSignal 指纹取消异步信号
     * @param authCallback 认证回调结果
     */
    @Override
    @RequiresApi(28)
    public void authenticate(@Nullable CancellationSignal cancellationSignal, @NonNull AuthCallback authCallback) {
        this.callback = authCallback;
        this.cancellationSignal = cancellationSignal;
        // A null signal is replaced with a new one so the callbacks always have a signal to
        // cancel. A signal passed in by the caller is the one cancelled later.
        if (this.cancellationSignal == null) {
            this.cancellationSignal = new CancellationSignal();
        }
        // Replaces any listener already on the signal. If the caller's signal is already
        // cancelled, the listener runs at once.
        this.cancellationSignal.setOnCancelListener(new BiometricCancelListener(this));
        this.biometricPrompt.authenticate(new BiometricPrompt.CryptoObject(this.signature), this.cancellationSignal,
                this.activity.getMainExecutor(), new BiometricAuthCallback(this, null));
    }

    /**
     * Returns what the latest authenticate stored, or null before the first call.
     */
    public static AuthCallback getCallback(BiometricPromptAuthenticator authenticator) {
        return authenticator.callback;
    }

    /**
     * Null before the first authenticate call. After that it is the signal of the latest attempt.
     */
    public static CancellationSignal getCancellationSignal(BiometricPromptAuthenticator authenticator) {
        return authenticator.cancellationSignal;
    }
}
