/*
 * Reads and writes certificate bundles. parse accepts raw or Base64 DER. It reads consecutive
 * top-level objects, unpacks each PKCS#7 SignedData into its certificates and wraps every other
 * object as a single certificate. encode builds the reverse, a certs-only SignedData, and save
 * writes that encoding to a path.
 */
package app.certstore;

import app.cert.CertificateHolder;
import app.crypto.util.Base64Utils;
import crypto.sm2.encoding.Base64Format;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.x509.Certificate;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Certificate bundles: a PKCS#7 certs-only SignedData (.p7b), or one or more DER certificates, raw or Base64.
 */
public class CertificateFiles {

    public static CertificateHolder[] parse(byte[] data) throws Exception {
        // Base64 input is normalized and decoded first, so everything after this works on DER
        // bytes.
        if (Base64Format.isBase64(data)) {
            data = Base64Utils.decodeIfEncoded(Base64Format.normalize(data));
        }
        // Raw list; the elements are CertificateHolder and are cast back in one step at the end.
        List certs = new ArrayList();
        ASN1InputStream in = new ASN1InputStream(data);
        try {
            ASN1Primitive obj;
            // Loops until readObject returns null at end of data, so several DER objects
            // concatenated one after another all get read.
            while ((obj = in.readObject()) != null) {
                ASN1Sequence seq = ASN1Sequence.getInstance(obj);
                // A ContentInfo is a two-element SEQUENCE starting with the signedData OID. A
                // certificate SEQUENCE has three elements (tbs, algorithm, signature), so this
                // test separates the two.
                if (seq.size() == 2 && CMSObjectIdentifiers.signedData.equals(seq.getObjectAt(0))) {
                    ASN1Set set = SignedData.getInstance(ContentInfo.getInstance(seq).getContent()).getCertificates();
                    // A SignedData without a certificates set contributes nothing instead of
                    // failing.
                    for (int i = 0; set != null && i < set.size(); i++) {
                        certs.add(new CertificateHolder(Certificate.getInstance(set.getObjectAt(i))));
                    }
                } else {
                    // Anything else must parse as a certificate; otherwise Certificate.getInstance
                    // throws and the whole parse fails.
                    certs.add(new CertificateHolder(Certificate.getInstance(seq)));
                }
            }
        } finally {
            in.close();
        }
        // Input that yields no certificate, such as a SignedData with no certificates, is an error
        // rather than an empty array.
        if (certs.isEmpty()) {
            throw new IOException("no certificate found");
        }
        return (CertificateHolder[]) certs.toArray(new CertificateHolder[certs.size()]);
    }

    public static byte[] encode(CertificateHolder[] certs) throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (int i = 0; i < certs.length; i++) {
            v.add(certs[i].getCertificate());
        }
        // Degenerate SignedData: empty digest algorithm set, data content type with no content,
        // the certificates, no CRLs and an empty signer set.
        SignedData signedData = new SignedData(new DERSet(), new ContentInfo(CMSObjectIdentifiers.data, null),
                new DERSet(v), null, new DERSet());
        return new ContentInfo(CMSObjectIdentifiers.signedData, signedData).getEncoded(ASN1Encoding.DER);
    }

    public static void save(CertificateHolder[] certs, String path) throws IOException {
        // The file is opened before encoding, and the stream is closed whether or not encode or
        // write throws.
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(encode(certs));
        } finally {
            out.close();
        }
    }
}
