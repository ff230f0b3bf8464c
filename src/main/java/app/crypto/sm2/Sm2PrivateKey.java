/*
 * Wraps an SM2 private scalar for the java.security PrivateKey interface and converts between
 * three forms: ECPrivateKeyParameters on Sm2Params.domainParams, a raw array of 32 or 96 bytes,
 * and a DER PrivateKeyInfo. fromBytes splits the raw array and passes the parts through the byte
 * constructor to initKeys, and toRawBytes rebuilds the same layout.
 */
package app.crypto.sm2;

import crypto.util.BigIntegers;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Stores the scalar D in ECPrivateKeyParameters, and optionally the matching public key, which toRawBytes and toString
 * use.
 */
public class Sm2PrivateKey implements PrivateKey {

    public static final long KEY_VERSION = 1L;

    public Sm2PublicKey publicKey = null;
    public ECPrivateKeyParameters privateKeyParams = null;

    public Sm2PrivateKey(ECPrivateKeyParameters privateKeyParams) {
        super();
        this.privateKeyParams = privateKeyParams;
    }

    /**
     * A public key is attached only when both x and y are given. If either is null, publicKey
     * stays null and toRawBytes emits 32 bytes.
     */
    private void initKeys(byte[] priKey, byte[] x, byte[] y) {
        BigInteger D = new BigInteger(1, priKey);
        privateKeyParams = new ECPrivateKeyParameters(D,
                Sm2Params.domainParams);
        if (x != null && y != null)
            publicKey = new Sm2PublicKey(x, y);
    }

    /**
     * Layout is D, then x, then y, 32 bytes each, matching what fromBytes accepts. Each source
     * array needs at least 32 bytes for its copy to succeed.
     */
    public byte[] toRawBytes() {

        byte[] raw;
        if (this.publicKey != null) {
            raw = new byte[32 * 3];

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
        return privateKeyParams.getD();
    }

    public byte[] getDBytes() {
        return BigIntegers.toUnsignedBytes(privateKeyParams.getD());

    }

    public Sm2PublicKey getPublicKey() {
        return this.publicKey;
    }

    public void setPublicKey(Sm2PublicKey pub) {
        this.publicKey = pub;
    }

    /**
     * Encodes D as an ECPrivateKey with 256 as its order-size argument and null curve parameters,
     * wrapped under the id_ecPublicKey algorithm. Any encoding failure yields null instead of an
     * exception.
     */
    public byte[] getEncoded() {
        X962Parameters aid = new X962Parameters(
                DERNull.INSTANCE);
        ECPrivateKey privateKeyInfo = new ECPrivateKey(256, this.getD(), aid);

        try {
            return new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, aid),
                    privateKeyInfo).getEncoded("DER");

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
     * Prints only the public coordinates, never D. It dereferences publicKey, so a public key must
     * be attached.
     */
    public String toString() {
        String retValue;

        String newline = System.getProperty("line.separator");

        retValue = "SM2 Private Key" + ":" + newline
                + "X:" + this.publicKey.getX() + newline + "Y:"
                + this.publicKey.getY();

        return retValue;
    }

    /**
     * Accepts exactly 32 bytes (D only) or 96 bytes (D, x and y). Null or any other length, such
     * as 64, returns null instead of throwing.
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
        // The length here is 96, so x is at offsets 32 to 63 and y is at 64 to 95.
        if (bytes.length != 32) {

            xBytes = new byte[32];
            yBytes = new byte[32];

            System.arraycopy(bytes, 32, xBytes, 0, 32);
            System.arraycopy(bytes, 64, yBytes, 0, 32);
        }

        return new Sm2PrivateKey(priKeyD, xBytes, yBytes);
    }
}
