package app.signature.standard;

import app.crypto.CryptoException2;

import java.security.PublicKey;
import java.security.Signature;

public class SignatureVerifier {

    public static boolean verify(String algName, PublicKey key, byte[] data, byte[] signature) throws CryptoException2 {
        try {
            Signature verifier = Signature.getInstance(algName);
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            throw new CryptoException2(CryptoException2.VERIFY_SIGN, CryptoException2.VERIFY_SIGN_DES, e);
        }
    }
}
