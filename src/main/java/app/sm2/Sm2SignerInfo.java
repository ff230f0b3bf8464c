/*
 * Wraps a PKCS#7 SignerInfo whose encryptedDigest octets hold the DER SEQUENCE of r and s, and
 * keeps r and s as separate fields. The public constructor builds both from r and s. getInstance
 * parses an existing structure and pulls r and s back out of the octets. Encoding always goes
 * through the wrapped SignerInfo, so reassigning r or s after construction does not change what
 * toASN1Primitive produces.
 */
package app.sm2;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

/**
 * GM/T 0010 SignerInfo: a PKCS#7 SignerInfo whose encryptedDigest holds the DER SEQUENCE of the
 * SM2 signature values r and s.
 */
public class Sm2SignerInfo extends ASN1Object {
    public SignerInfo info;
    public ASN1Integer r;
    public ASN1Integer s;

    public Sm2SignerInfo(ASN1Integer version, IssuerAndSerialNumber issuerAndSerialNumber, AlgorithmIdentifier digestAlgorithm,
                         ASN1Set authenticatedAttributes, AlgorithmIdentifier encryptionAlgorithm, ASN1Integer r, ASN1Integer s,
                         ASN1Set unauthenticatedAttributes) {
        // r must come before s, because the private constructor reads element 0 as r and element 1
        // as s.
        ASN1EncodableVector rs = new ASN1EncodableVector();
        rs.add(r);
        rs.add(s);
        try {
            this.info = new SignerInfo(version, issuerAndSerialNumber, digestAlgorithm, authenticatedAttributes,
                    encryptionAlgorithm, new DEROctetString(new DERSequence(rs)), unauthenticatedAttributes);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        this.r = r;
        this.s = s;
    }

    private Sm2SignerInfo(SignerInfo info) {
        this.info = info;
        ASN1OctetString digest = info.getEncryptedDigest();
        // Throws if the octets are not a DER sequence or hold fewer than two elements.
        ASN1Sequence rs = ASN1Sequence.getInstance(digest.getOctets());
        this.r = ASN1Integer.getInstance(rs.getObjectAt(0));
        this.s = ASN1Integer.getInstance(rs.getObjectAt(1));
    }

    /**
     * An existing instance is returned as is and null gives null. Anything else is parsed first as
     * a SignerInfo and then as an r, s sequence.
     */
    public static Sm2SignerInfo getInstance(Object o) {
        if (o instanceof Sm2SignerInfo) {
            return (Sm2SignerInfo) o;
        }
        return o == null ? null : new Sm2SignerInfo(SignerInfo.getInstance(o));
    }

    public ASN1Integer getR() {
        return r;
    }

    public ASN1Integer getS() {
        return s;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return info.getIssuerAndSerialNumber();
    }

    public ASN1Set getAuthenticatedAttributes() {
        return info.getAuthenticatedAttributes();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return info.toASN1Primitive();
    }
}
