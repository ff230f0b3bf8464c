/*
 * Checks SM2 signatures in two steps: verify computes e = SM3(Z || data) from the key's
 * coordinates and user id, then verifyHash parses the signature and hands r and s to
 * SM2SignerEngine. Bad input gives false instead of an exception.
 */
package app.signature.sm2;

import app.crypto.sm2.SM3Digest;
import app.crypto.sm2.Sm2Digest;
import app.crypto.sm2.Sm2PublicKey;
import app.crypto.sm2.Sm2Triple;
import app.sm2.signature.SM2SignerEngine;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;

import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Arrays;

/**
 * Verifies SM3withSM2 signatures over SM3(Z || data). The signature is either r || s (64 bytes) or
 * the DER SEQUENCE of r and s.
 */
public class Sm2Verifier {

    public static boolean verify(byte[] data, byte[] userId, byte[] signature, PublicKey key) {
        // A key that is not an Sm2PublicKey, or null data, is rejected with false before any
        // hashing.
        if (!(key instanceof Sm2PublicKey) || data == null) {
            return false;
        }
        Sm2PublicKey pub = (Sm2PublicKey) key;
        SM3Digest sm3 = new SM3Digest();
        byte[] z = Sm2Digest.computeZ(pub.getX(), pub.getY(), userId);
        sm3.update(z, 0, z.length);
        sm3.update(data, 0, data.length);
        byte[] e = new byte[32];
        sm3.doFinal(e, 0);
        return verifyHash(e, signature, pub);
    }

    /**
     * e must be the 32-byte digest, not raw data. A 64-byte signature is split into two unsigned
     * big-endian halves, r from bytes 0 to 31 and s from bytes 32 to 63. Any other length is
     * parsed as DER. A null signature, bad DER or a sequence with fewer than two elements throws a
     * RuntimeException inside the try, which becomes false.
     */
    public static boolean verifyHash(byte[] e, byte[] signature, Sm2PublicKey key) {
        Sm2Triple rs = new Sm2Triple();
        try {
            if (signature.length == 64) {
                rs.first = new BigInteger(1, Arrays.copyOfRange(signature, 0, 32));
                rs.second = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64));
            } else {
                ASN1Sequence seq = ASN1Sequence.getInstance(signature);
                rs.first = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
                rs.second = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
            }
        } catch (RuntimeException ex) {
            return false;
        }
        return new SM2SignerEngine().verify(e, key.getPoint(), rs);
    }
}
