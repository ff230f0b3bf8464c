/*
 * Describes one cryptographic operation: an algorithm name with optional parameters and status
 * flags. It also keeps two static lookup tables between five signature algorithm names and their
 * OIDs, both filled through put.
 */
package app.crypto;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Hashtable;

public class CipherSpec {

    public static Hashtable oidByName = new Hashtable();
    public static Hashtable namesByOid = new Hashtable();

    static {
        put("md5WithRSAEncryption", AlgorithmOids.MD5_WITH_RSA_OID);
        put("sha1WithRSAEncryption", AlgorithmOids.RSA_SHA1_OID);
        put("sha256WithRSAEncryption", AlgorithmOids.RSA_SHA256_OID);
        put("sha512WithRSAEncryption", AlgorithmOids.RSA_SHA512_OID);
        put("sm3WithSM2Encryption", AlgorithmOids.SM3_WITH_SM2_OID);
    }

    /**
     * Fills both directions at once, so each name and OID pair can be looked up either way.
     */
    private static void put(String name, ASN1ObjectIdentifier oid) {
        oidByName.put(name, oid);
        namesByOid.put(oid, name);
    }

    public String algorithm;
    public StatusFlags statusFlags;
    /**
     * Untyped parameters; setIv stores its RandomBytes here, replacing whatever the constructor
     * set.
     */
    public Object params;

    public CipherSpec(String algorithm) {
        this.algorithm = algorithm;
    }

    public CipherSpec(String algorithm, Object params) {
        this.algorithm = algorithm;
        this.params = params;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public Object getParams() {
        return params;
    }

    public void setIv(RandomBytes iv) {
        this.params = iv;
    }

    public void setStatusFlags(StatusFlags statusFlags) {
        this.statusFlags = statusFlags;
    }
}
