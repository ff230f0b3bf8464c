package app.crypto.sm2;

import app.crypto.util.ByteUtil;
import d.a.g.a.f.t0.n_2;
import d.a.g.a.f.z0.x;
import d.a.g.a.f.z0.y;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Curve constants in the order p, a, b, n, Gx, Gy; the static fields below index this array by
 * position.
 */
public class Sm2Params {
    public static String[] curveHexParams = {
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF",
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC",
            "28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93",
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123",
            "32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",
            "BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0"};

    public static BigInteger curveP = new BigInteger(curveHexParams[0], 16);
    public static BigInteger curveA = new BigInteger(curveHexParams[1], 16);
    public static BigInteger curveB = new BigInteger(curveHexParams[2], 16);

    public static BigInteger curveN = new BigInteger(curveHexParams[3], 16);
    public static BigInteger curveGx = new BigInteger(curveHexParams[4], 16);
    public static BigInteger curveGy = new BigInteger(curveHexParams[5], 16);

    /**
     * These aliases point to the same BigInteger objects as the fields above, so replacing one set
     * does not update the other.
     */
    public static BigInteger curveFieldP = curveP;
    public static BigInteger curveFieldA = curveA;
    public static BigInteger curveFieldB = curveB;
    public static BigInteger curveFieldN = curveN;
    public static BigInteger curveFieldGx = curveGx;
    public static BigInteger curveFieldGy = curveGy;

    public static d.a.g.a.l.a.f_2 basePointX = new d.a.g.a.l.a.f_2.b_2(
            curveFieldP, curveFieldGx);
    public static d.a.g.a.l.a.f_2 basePointY = new d.a.g.a.l.a.f_2.b_2(
            curveFieldP, curveFieldGy);
    public static d.a.g.a.l.a.e_2 curve = new d.a.g.a.l.a.e_2.e_3(curveFieldP,

            curveFieldA, curveFieldB);
    public static d.a.g.a.l.a.h_2 basePoint = new d.a.g.a.l.a.h_2.d_2(curve, basePointX,
            basePointY);

    /**
     * Domain parameters shared by key generation and key parsing. Since this is a mutable public
     * static field, reassigning it affects every later key.
     */
    public static x domainParams = new x(curve, basePoint, curveFieldN);
    public y keyPairGenerator;
    public n_2 keyExchange;

    /**
     * Each instance gets its own SecureRandom-backed generator, so Sm2Cipher.initWithPublicKey
     * creates one per encryption.
     */
    public Sm2Params() {
        initKeyPairGenerator();
    }

    public static byte[] getCurveAAsBytes() {
        return ByteUtil.bigIntegerToBytes(curveA);
    }

    public static byte[] getCurveBAsBytes() {
        return ByteUtil.bigIntegerToBytes(curveB);
    }

    public static BigInteger getBasePointX() {
        return curveGx;
    }

    public static BigInteger getBasePointY() {
        return curveGy;
    }

    public static byte[] getBasePointXBytes() {
        return ByteUtil.bigIntegerToBytes(curveGx);
    }

    public static byte[] getBasePointYBytes() {
        return ByteUtil.bigIntegerToBytes(curveGy);
    }

    public static byte[] getCurveNBytes() {
        return ByteUtil.bigIntegerToBytes(curveN);
    }

    public static byte[] getCurvePBytes() {
        return ByteUtil.bigIntegerToBytes(curveP);
    }

    public void initKeyPairGenerator() {
        keyPairGenerator = new y(domainParams, new SecureRandom());
        keyExchange = new n_2();
        keyExchange.a(keyPairGenerator);
    }

}
