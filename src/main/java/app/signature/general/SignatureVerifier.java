package app.signature.general;

import app.crypto.CryptoException2;

import java.security.PublicKey;

public class SignatureVerifier {

    public static boolean verify(String algName, PublicKey key, byte[] data, byte[] signature) throws CryptoException2 {
        return app.signature.standard.SignatureVerifier.verify(algName, key, data, signature);
    }
}
