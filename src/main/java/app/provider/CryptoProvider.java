/*
 * Contract for a cryptographic back end that is chosen per call by a CipherSpec. It covers signing
 * and verifying over whole data, a stream or a ready-made hash, key pair and secret key
 * generation, and encryption in byte and stream forms. Every method reports failure as
 * CryptoSdkException.
 */
package app.provider;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface CryptoProvider {

    byte[] sign(CipherSpec spec, PrivateKey key, byte[] data) throws CryptoSdkException;

    boolean verify(CipherSpec spec, PublicKey key, byte[] data, byte[] signature) throws CryptoSdkException;

    /**
     * Same check as the byte-array form, with the signed data read from the stream.
     */
    boolean verify(CipherSpec spec, PublicKey key, InputStream data, byte[] signature) throws CryptoSdkException;

    /**
     * Takes a hash the caller has already computed, so the implementation must not hash it again.
     */
    boolean verifyByHash(CipherSpec spec, PublicKey key, byte[] hash, byte[] signature) throws CryptoSdkException;

    KeyPair generateKeyPair(CipherSpec spec, int bits) throws CryptoSdkException;

    byte[] encrypt(CipherSpec spec, Key key, byte[] data) throws CryptoSdkException;

    byte[] decrypt(CipherSpec spec, Key key, byte[] data) throws CryptoSdkException;

    void encrypt(CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoSdkException;

    void decrypt(CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoSdkException;

    Key generateKey(CipherSpec spec) throws CryptoSdkException;

    /**
     * The seed is handed to the random source used to make the key bytes.
     */
    Key generateKey(CipherSpec spec, byte[] seed) throws CryptoSdkException;
}
