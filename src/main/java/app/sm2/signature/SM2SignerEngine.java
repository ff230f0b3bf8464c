/*
 * SM2 sign and verify over a 32-byte digest e, with r and s carried in Sm2Triple.first and second.
 * Both use the curve order n and the base point from Sm2Params. The random field may be replaced
 * to change how the nonce k is drawn.
 */
package app.sm2.signature;

import app.crypto.sm2.Sm2Params;
import app.crypto.sm2.Sm2Triple;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 signing primitive (GM/T 0003.2) over a 32-byte message representative e; r and s travel in
 * Sm2Triple.first and Sm2Triple.second.
 */
public class SM2SignerEngine {
    public SecureRandom random = new SecureRandom();

    /**
     * k is redrawn until it lies in [1, n−1]. Then r = (e + x1) mod n, and the attempt is retried
     * when r = 0 or r + k = n. Then s = (1 + d)^−1·(k − r·d) mod n, retried when s = 0. For d = n
     * − 1, modInverse throws ArithmeticException.
     */
    public void sign(byte[] e, BigInteger d, Sm2Triple out) {
        BigInteger n = Sm2Params.curveN;
        BigInteger em = new BigInteger(1, e);
        BigInteger r, s;
        do {
            BigInteger k;
            do {
                k = new BigInteger(n.bitLength(), random);
            } while (k.signum() == 0 || k.compareTo(n) >= 0);
            BigInteger x1 = Sm2Params.basePoint.multiply(k).normalize().getAffineXCoord().toBigInteger();
            r = em.add(x1).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() != 0) {
                break;
            }
        } while (true);
        out.first = r;
        out.second = s;
    }

    /**
     * Rejects r or s outside [1, n−1] and t = (r + s) mod n equal to 0. It then computes P = s·G +
     * t·Q and accepts only when (e + P.x) mod n equals r. A point at infinity is rejected because
     * it has no x coordinate.
     */
    public boolean verify(byte[] e, ECPoint q, Sm2Triple rs) {
        BigInteger n = Sm2Params.curveN;
        BigInteger r = rs.first;
        BigInteger s = rs.second;
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint p = Sm2Params.basePoint.multiply(s).add(q.multiply(t)).normalize();
        if (p.isInfinity()) {
            return false;
        }
        return new BigInteger(1, e).add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r);
    }
}
