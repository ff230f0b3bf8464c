/*
 * Runs one JCA signature check for a named algorithm. A signature that does not match returns
 * false, while an unknown algorithm, an unsuitable key or a malformed signature throws
 * VERIFY_SIGN.
 */
package app.signature.standard;

import app.crypto.CryptoSdkException;

import java.security.PublicKey;
import java.security.Signature;

public class SignatureVerifier {

    public static boolean verify(String algName, PublicKey key, byte[] data, byte[] signature) throws CryptoSdkException {
        try {
            Signature verifier = Signature.getInstance(algName);
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.VERIFY_SIGN, CryptoSdkException.VERIFY_SIGN_DES, e);
        }
    }
}
