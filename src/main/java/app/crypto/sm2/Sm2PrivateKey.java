package app.crypto.sm2;

import app.crypto.util.ByteUtil;
import d.a.g.a.c.m1;
import d.a.g.a.c.o3.v;
import d.a.g.a.c.y3.e0;
import d.a.g.a.c.y3.m0;
import d.a.g.a.f.z0.b0;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Stores the scalar D in b0, and optionally the matching public key, which toRawBytes and toString
 * use.
 */
public class Sm2PrivateKey implements PrivateKey {

    public static final long KEY_VERSION = 1L;

    public Sm2PublicKey publicKey = null;
    public b0 privateKeyParams = null;

    public Sm2PrivateKey(b0 privateKeyParams) {
        super();
        this.privateKeyParams = privateKeyParams;
    }

    private void initKeys(byte[] priKey, byte[] x, byte[] y) {
        BigInteger D = new BigInteger(1, priKey);
        privateKeyParams = new b0(D,
                Sm2Params.domainParams);
        if (x != null && y != null)
            publicKey = new Sm2PublicKey(x, y);
    }

    /**
     * Produces 96 bytes (D | x | y) when a public key is present and 32 bytes otherwise; fromBytes
     * accepts exactly these two lengths.
     */
    public byte[] toRawBytes() {

        byte[] raw;
        if (this.publicKey != null) {
            raw = new byte[32 * 3];

            // Copies 32 bytes, so getDBytes must return at least 32 bytes.
            System.arraycopy(getDBytes(), 0, raw, 0, 32);
            System.arraycopy(this.publicKey.getXBytes(), 0, raw, 32, 32);
            System.arraycopy(this.publicKey.getYBytes(), 0, raw, 32 * 2, 32);
        } else {
            raw = new byte[32];
            System.arraycopy(this.getDBytes(), 0, raw, 0, 32);
        }

        return raw;
    }

    public String getAlgorithm() {
        return "SM2";
    }

    public BigInteger getD() {
        return privateKeyParams.c();
    }

    public byte[] getDBytes() {
        return ByteUtil.bigIntegerToBytes(privateKeyParams.c());

    }

    public Sm2PublicKey getPublicKey() {
        return this.publicKey;
    }

    public void setPublicKey(Sm2PublicKey pub) {
        this.publicKey = pub;
    }

    /**
     * Returns null instead of throwing if encoding fails.
     */
    public byte[] getEncoded() {
        e0 aid = new e0(
                m1.a);
        d.a.g.a.c.p3.a privateKeyInfo = new d.a.g.a.c.p3.a(this.getD(), aid);

        try {
            return new v(new d.a.g.a.c.x3.b_2(m0.X5, aid),
                    privateKeyInfo).a("DER");

        } catch (Exception e) {
            return null;
        }
    }

    public String getFormat() {
        return "X.509";
    }

    public Sm2PrivateKey(byte[] priKey, byte[] x, byte[] y) {
        initKeys(priKey, x, y);
    }

    /**
     * Throws NullPointerException when no public key is set.
     */
    public String toString() {
        String d0 = this.privateKeyParams.c().toString();
        String retValue;

        String newline = System.getProperty("line.separator");

        retValue = "SM2 Private Key" + ":" + newline + "D:" + d0 + newline
                + "X:" + this.publicKey.getX() + newline + "Y:"
                + this.publicKey.getY();

        return retValue;
    }

    /**
     * Returns null for null input and for any length other than 32 or 96.
     */
    public static Sm2PrivateKey fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if ((bytes.length != 32) && (bytes.length != 32 * 3)) {
            return null;
        }
        byte[] xBytes = null, yBytes = null;
        byte[] priKeyD = new byte[32];

        System.arraycopy(bytes, 0, priKeyD, 0, 32);
        if (bytes.length != 32) {

            xBytes = new byte[32];
            yBytes = new byte[32];

            System.arraycopy(bytes, 32, xBytes, 0, 32);
            System.arraycopy(bytes, 64, yBytes, 0, 32);
        }

        return new Sm2PrivateKey(priKeyD, xBytes, yBytes);
    }
}
