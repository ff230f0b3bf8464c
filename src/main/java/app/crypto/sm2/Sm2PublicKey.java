/*
 * Wraps an SM2 public point for the java.security PublicKey interface. Only the constructors fill
 * every form together: the encoded-bytes constructor slices its array, while the point and
 * coordinate constructors both go through setPoint, which derives everything from the point.
 * getEncoded wraps encodedPoint in a DER SubjectPublicKeyInfo.
 */
package app.crypto.sm2;

import crypto.util.BigIntegers;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Holds the point both as a ECPublicKeyParameters and as coordinates plus the 65-byte uncompressed encoding. The
 * setters change only one form, so the forms can disagree.
 */
public class Sm2PublicKey implements PublicKey {
    public static final long KEY_VERSION = 1L;

    public byte[] encodedPoint = null;
    public byte[] xBytes = null;
    public byte[] yBytes = null;
    public BigInteger x = null;
    public BigInteger y = null;
    /**
     * Only setCompressedFormat changes this; setPoint writes the uncompressed form whatever this
     * flag holds.
     */
    public boolean compressed = false;

    /**
     * Transient, so Java serialization skips it, and getPoint on a deserialized object finds it
     * null.
     */
    public transient ECPublicKeyParameters ecPoint;
    /**
     * Fixed coordinate width, used both to slice and to right-align coordinates in the 65-byte
     * encoding.
     */
    public static final int COORD_LENGTH = 32;

    public byte[] getYBytes() {
        return yBytes;
    }

    public void setYBytes(byte[] bytes) {
        yBytes = bytes;
    }

    public ECPoint getPoint() {
        return ecPoint.getQ();
    }

    public byte[] getEncoded() {
        // This literal has the same dotted value as EcObjectIds.sm2CurveLegacyOid. On an
        // IOException the stack trace is printed and null is returned.
        ASN1ObjectIdentifier algOID = new ASN1ObjectIdentifier("1.2.156.10197.1.301");
        ASN1Object keyinfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, algOID), encodedPoint);

        try {
            return keyinfo.getEncoded("DER");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAlgorithm() {
        return "SM2";
    }

    public String getFormat() {
        return "X.509";
    }

    public boolean isCompressed() {
        return compressed;
    }

    /**
     * Expects at least 65 bytes: byte 0 is never read, x is bytes 1 to 32 and y is bytes 33 to 64.
     * The array itself is kept as encodedPoint, so later changes to it show through getEncoded.
     */
    public Sm2PublicKey(byte[] data) {
        encodedPoint = data;
        xBytes = new byte[COORD_LENGTH];
        System.arraycopy(encodedPoint, 1, xBytes, 0, xBytes.length);

        yBytes = new byte[COORD_LENGTH];
        System.arraycopy(encodedPoint, 33, yBytes, 0, yBytes.length);

        x = new BigInteger(1, xBytes);
        y = new BigInteger(1, yBytes);

        ECFieldElement fx, fy;

        fx = Sm2Params.curve.fromBigInteger(x);
        fy = Sm2Params.curve.fromBigInteger(y);

        ECPoint point;
        point = Sm2Params.curve.createPoint(fx.toBigInteger(), fy.toBigInteger());

        ecPoint = new ECPublicKeyParameters(point,
                Sm2Params.domainParams);

    }

    public Sm2PublicKey(ECPublicKeyParameters point) {
        setPoint(point);
    }

    private void setPoint(ECPublicKeyParameters p) {
        ecPoint = p;

        ECPoint Q = ecPoint.getQ();
        ECFieldElement fx = Q.normalize().getAffineXCoord();
        ECFieldElement fy = Q.normalize().getAffineYCoord();

        this.x = fx.toBigInteger();
        this.y = fy.toBigInteger();

        this.xBytes = BigIntegers.toUnsignedBytes(this.x);
        this.yBytes = BigIntegers.toUnsignedBytes(this.y);

        // uncompressed point: 0x04 | x | y
        this.encodedPoint = new byte[(COORD_LENGTH * 2) + 1];
        this.encodedPoint[0] = 0x04;
        // Right-aligns each coordinate in its 32-byte slot: a 31-byte x lands at offset 2, leaving
        // byte 1 zero. A coordinate longer than 32 bytes gives a negative offset, and arraycopy
        // throws.
        System.arraycopy(this.xBytes, 0, this.encodedPoint,
                (1 + COORD_LENGTH - this.xBytes.length), this.xBytes.length);
        System.arraycopy(this.yBytes, 0, this.encodedPoint,
                (1 + 2 * COORD_LENGTH - this.yBytes.length), this.yBytes.length);

    }

    /**
     * setPoint rebuilds x, y and their byte forms from the point, so the arrays passed in are not
     * kept.
     */
    public Sm2PublicKey(byte[] xLocal, byte[] yLocal) {
        BigInteger x = new BigInteger(1, xLocal);
        BigInteger y = new BigInteger(1, yLocal);

        ECFieldElement fx, fy;

        fx = Sm2Params.curve.fromBigInteger(x);
        fy = Sm2Params.curve.fromBigInteger(y);

        ECPoint point = Sm2Params.curve.createPoint(fx.toBigInteger(), fy.toBigInteger());

        this.setPoint(new ECPublicKeyParameters(point, Sm2Params.domainParams));

    }

    public BigInteger getX() {
        return x;
    }

    public void setX(BigInteger x) {
        this.x = x;
    }

    public BigInteger getY() {
        return y;
    }

    public void setY(BigInteger y) {
        this.y = y;
    }

    public byte[] getXBytes() {
        return xBytes;
    }

    public void setXBytes(byte[] bytes) {
        xBytes = bytes;

    }

    public void setCompressedFormat(String type) {
        // Any value other than "UNCOMPRESSED" in any letter case sets compressed, including null:
        // "uncompressed" gives false, while "COMPRESSED" or null gives true.
        compressed = !("UNCOMPRESSED".equalsIgnoreCase(type));
    }

    public String toString() {
        String pubx = x.toString();
        String puby = y.toString();
        String newline = System.getProperty("line.separator");

        String retValue = "SM2 Public Key" + ":" + newline + "X:" + pubx + newline
                + "Y:" + puby;
        return retValue;
    }
}
