/*
 * Holds the SM2 curve constants as shared static values and gives each instance its own key-pair
 * generator over them. The hex table is parsed into p, a, b, n and the base point coordinates,
 * which build the curve, the base point and domainParams. The other SM2 classes read these statics
 * directly, or as unsigned bytes through the getters.
 */
package app.crypto.sm2;

import crypto.util.BigIntegers;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.SecureRandom;

public class Sm2Params {
    /**
     * Order matters: index 0 is p, 1 is a, 2 is b, 3 is the order n, and 4 and 5 are the base
     * point x and y, each parsed as base 16 below.
     */
    public static String[] curveHexParams = {
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF",
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC",
            "28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93",
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123",
            "32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",
            "BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0"};

    /**
     * Static initializers run top to bottom, so the table must stay above these fields, and these
     * fields above the curve objects built from them.
     */
    public static BigInteger curveP = new BigInteger(curveHexParams[0], 16);
    public static BigInteger curveA = new BigInteger(curveHexParams[1], 16);
    public static BigInteger curveB = new BigInteger(curveHexParams[2], 16);

    public static BigInteger curveN = new BigInteger(curveHexParams[3], 16);
    public static BigInteger curveGx = new BigInteger(curveHexParams[4], 16);
    public static BigInteger curveGy = new BigInteger(curveHexParams[5], 16);

    /**
     * basePointX and basePointY are each built on their own separate curve instance; only their
     * integer values are used, to create basePoint on curve.
     */
    public static ECFieldElement basePointX = new ECCurve.Fp(curveP, curveA, curveB).fromBigInteger(
            curveGx);
    public static ECFieldElement basePointY = new ECCurve.Fp(curveP, curveA, curveB).fromBigInteger(
            curveGy);
    public static ECCurve curve = new ECCurve.Fp(curveP,

            curveA, curveB);
    public static ECPoint basePoint = curve.createPoint(basePointX.toBigInteger(),
            basePointY.toBigInteger());

    /**
     * Key generation here and the key classes all build their parameters against this one shared
     * object.
     */
    public static ECDomainParameters domainParams = new ECDomainParameters(curve, basePoint, curveN);
    public ECKeyGenerationParameters keyGenParams;
    public ECKeyPairGenerator ecKeyPairGenerator;

    /**
     * Each instance gets its own SecureRandom and generator, and Sm2Cipher.initWithPublicKey
     * builds a new instance on every call.
     */
    public Sm2Params() {
        initKeyPairGenerator();
    }

    public static byte[] getCurveAAsBytes() {
        return BigIntegers.toUnsignedBytes(curveA);
    }

    public static byte[] getCurveBAsBytes() {
        return BigIntegers.toUnsignedBytes(curveB);
    }

    public static BigInteger getBasePointX() {
        return curveGx;
    }

    public static BigInteger getBasePointY() {
        return curveGy;
    }

    public static byte[] getBasePointXBytes() {
        return BigIntegers.toUnsignedBytes(curveGx);
    }

    public static byte[] getBasePointYBytes() {
        return BigIntegers.toUnsignedBytes(curveGy);
    }

    public static byte[] getCurveNBytes() {
        return BigIntegers.toUnsignedBytes(curveN);
    }

    public static byte[] getCurvePBytes() {
        return BigIntegers.toUnsignedBytes(curveP);
    }

    public void initKeyPairGenerator() {
        keyGenParams = new ECKeyGenerationParameters(domainParams, new SecureRandom());
        ecKeyPairGenerator = new ECKeyPairGenerator();
        ecKeyPairGenerator.init(keyGenParams);
    }

}
