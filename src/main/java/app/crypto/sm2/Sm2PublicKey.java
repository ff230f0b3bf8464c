package app.crypto.sm2;

import app.crypto.util.ByteUtil;
import d.a.g.a.c.n_2;
import d.a.g.a.c.o1;
import d.a.g.a.c.x3.z0;
import d.a.g.a.c.y3.m0;
import d.a.g.a.f.z0.c0;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Holds the point both as a c0 and as coordinates plus the 65-byte uncompressed encoding. The
 * setters change only one form, so the forms can disagree.
 */
public class Sm2PublicKey implements PublicKey {
    public static final long KEY_VERSION = 1L;

    public byte[] encodedPoint = null;
    public byte[] xBytes = null;
    public byte[] yBytes = null;
    public BigInteger x = null;
    public BigInteger y = null;
    public boolean compressed = false;

    public transient c0 ecPoint;
    public static final int COORD_LENGTH = 32;

    public byte[] getYBytes() {
        return yBytes;
    }

    public void setYBytes(byte[] bytes) {
        yBytes = bytes;
    }

    public d.a.g.a.l.a.h_2 getPoint() {
        return ecPoint.c();
    }

    /**
     * Wraps encodedPoint in a SubjectPublicKeyInfo-style structure and returns null if DER
     * encoding fails.
     */
    public byte[] getEncoded() {
        o1 algOID = new o1("1.2.156.10197.1.301");
        n_2 keyinfo = new z0(new d.a.g.a.c.x3.b_2(m0.X5, algOID), encodedPoint);

        try {
            return keyinfo.a("DER");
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
     * Expects an uncompressed 65-byte encoding, 0x04 | x | y. The first byte is not checked, and
     * shorter input throws ArrayIndexOutOfBoundsException.
     */
    public Sm2PublicKey(byte[] data) {
        encodedPoint = data;
        xBytes = new byte[COORD_LENGTH];
        System.arraycopy(encodedPoint, 1, xBytes, 0, xBytes.length);

        yBytes = new byte[COORD_LENGTH];
        System.arraycopy(encodedPoint, 33, yBytes, 0, yBytes.length);

        x = new BigInteger(1, xBytes);
        y = new BigInteger(1, yBytes);

        d.a.g.a.l.a.f_2.b_2 fx, fy;

        fx = new d.a.g.a.l.a.f_2.b_2(Sm2Params.curveFieldP, x);
        fy = new d.a.g.a.l.a.f_2.b_2(Sm2Params.curveFieldP, y);

        d.a.g.a.l.a.h_2.d_2 point;
        point = new d.a.g.a.l.a.h_2.d_2(Sm2Params.curve, fx, fy);

        ecPoint = new c0(point,
                Sm2Params.domainParams);

    }

    public Sm2PublicKey(c0 point) {
        setPoint(point);
    }

    /**
     * The encoded point is always 65 bytes; shorter coordinates are right-aligned, so their
     * leading zeros are kept.
     */
    private void setPoint(c0 p) {
        ecPoint = p;

        d.a.g.a.l.a.h_2 Q = ecPoint.c();
        d.a.g.a.l.a.f_2 fx = Q.m();
        d.a.g.a.l.a.f_2 fy = Q.o();

        this.x = fx.m();
        this.y = fy.m();

        this.xBytes = ByteUtil.bigIntegerToBytes(this.x);
        this.yBytes = ByteUtil.bigIntegerToBytes(this.y);

        // uncompressed point: 0x04 | x | y
        this.encodedPoint = new byte[(COORD_LENGTH * 2) + 1];
        this.encodedPoint[0] = 0x04;
        // Right-aligns x, e.g. a 31-byte x starts at offset 2 with offset 1 left as zero.
        System.arraycopy(this.xBytes, 0, this.encodedPoint,
                (1 + COORD_LENGTH - this.xBytes.length), this.xBytes.length);
        System.arraycopy(this.yBytes, 0, this.encodedPoint,
                (1 + 2 * COORD_LENGTH - this.yBytes.length), this.yBytes.length);

    }

    public Sm2PublicKey(byte[] xLocal, byte[] yLocal) {
        BigInteger x = new BigInteger(1, xLocal);
        BigInteger y = new BigInteger(1, yLocal);

        d.a.g.a.l.a.f_2.b_2 fx, fy;

        fx = new d.a.g.a.l.a.f_2.b_2(Sm2Params.curveFieldP, x);
        fy = new d.a.g.a.l.a.f_2.b_2(Sm2Params.curveFieldP, y);

        d.a.g.a.l.a.h_2.d_2 point = new d.a.g.a.l.a.h_2.d_2(Sm2Params.curve, fx, fy);

        this.setPoint(new c0(point, Sm2Params.domainParams));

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

    /**
     * Any value other than "UNCOMPRESSED", in any letter case, including null, turns compression
     * on. Only the flag changes, not encodedPoint.
     */
    public void setCompressedFormat(String type) {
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
