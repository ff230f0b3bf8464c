package app.signature.general;

import app.crypto.CryptoSdkException;

import java.security.PublicKey;

public class SignatureVerifier {

    public static boolean verify(String algName, PublicKey key, byte[] data, byte[] signature) throws CryptoSdkException {
        return app.signature.standard.SignatureVerifier.verify(algName, key, data, signature);
    }
}
