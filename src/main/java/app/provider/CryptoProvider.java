package app.provider;

import app.crypto.CipherSpec;
import app.crypto.CryptoException2;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface CryptoProvider {

    byte[] sign(CipherSpec spec, PrivateKey key, byte[] data) throws CryptoException2;

    boolean verify(CipherSpec spec, PublicKey key, byte[] data, byte[] signature) throws CryptoException2;

    boolean verify(CipherSpec spec, PublicKey key, InputStream data, byte[] signature) throws CryptoException2;

    boolean verifyByHash(CipherSpec spec, PublicKey key, byte[] hash, byte[] signature) throws CryptoException2;

    KeyPair generateKeyPair(CipherSpec spec, int bits) throws CryptoException2;

    byte[] encrypt(CipherSpec spec, Key key, byte[] data) throws CryptoException2;

    byte[] decrypt(CipherSpec spec, Key key, byte[] data) throws CryptoException2;

    void encrypt(CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoException2;

    void decrypt(CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoException2;

    Key generateKey(CipherSpec spec) throws CryptoException2;

    Key generateKey(CipherSpec spec, byte[] seed) throws CryptoException2;
}
