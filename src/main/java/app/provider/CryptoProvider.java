package app.provider;

import app.crypto.CipherSpec;
import app.crypto.CryptoException2;

import java.io.InputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface CryptoProvider {

    byte[] sign(CipherSpec spec, PrivateKey key, byte[] data) throws CryptoException2;

    boolean verify(CipherSpec spec, PublicKey key, byte[] data, byte[] signature) throws CryptoException2;

    boolean verify(CipherSpec spec, PublicKey key, InputStream data, byte[] signature) throws CryptoException2;

    boolean verifyByHash(CipherSpec spec, PublicKey key, byte[] hash, byte[] signature) throws CryptoException2;

    KeyPair generateKeyPair(CipherSpec spec, int bits) throws CryptoException2;
}
