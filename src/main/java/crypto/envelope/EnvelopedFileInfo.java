/*
 * Holds the content type, content encryption algorithm and optional file content of an envelope
 * around a file, and encodes them as a BER sequence with the content under implicit tag [0]. The
 * content is an EncryptedFileContent, so encoding this object encrypts the source file.
 */
package crypto.envelope;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * This class represents the ASN1 structure EnvelopedFileInfo. ASN1 structure is:
 * <pre>
 *      EnvelopedFileInfo ::= SEQUENCE {
 *              contentType                 OBJECT IDENTIFIER,
 *              contentEncryptionAlgorithm  AlgorithmIdentifier,
 *              content                     [0] IMPLICIT EncryptedFileContent OPTIONAL
 *      }
 * </pre>
 */
public class EnvelopedFileInfo extends ASN1Object {
    public AlgorithmIdentifier contentEncryptionAlgorithm;
    public ASN1ObjectIdentifier contentType;
    public EncryptedFileContent content;

    public EnvelopedFileInfo(final ASN1ObjectIdentifier contentType,
            final AlgorithmIdentifier contentEncryptionAlgorithm,
            final EncryptedFileContent content) {
        this.contentType = contentType;
        this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
        this.content = content;
    }

    public static EnvelopedFileInfo fromObject(final Object obj) {
        if (obj instanceof EnvelopedFileInfo) {
            return (EnvelopedFileInfo) obj;
        } else if (obj != null) {
            return new EnvelopedFileInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1EncodableVector toBeSign = new ASN1EncodableVector();
        toBeSign.add(contentType);
        toBeSign.add(contentEncryptionAlgorithm);
        if (content != null) {
            // The implicit [0] replaces the OCTET STRING tag of the encrypted content.
            toBeSign.add(new BERTaggedObject(false, 0, content));
        }
        return new BERSequence(toBeSign);
    }

    public AlgorithmIdentifier getContentEncryptionAlgorithm() {
        return contentEncryptionAlgorithm;
    }

    public ASN1ObjectIdentifier getContentType() {
        return contentType;
    }

    public EncryptedFileContent getContent() {
        return content;
    }

    /**
     * Needs at least the type and algorithm, and the cast throws if element 0 is not an OID.
     */
    public EnvelopedFileInfo(ASN1Sequence seq) {
        if (seq.size() < 2) {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }

        contentType = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        contentEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        if (seq.size() > 2) {
            // Only an element that is already an EncryptedFileContent is kept; a tagged object
            // from parsing gives null.
            content = EncryptedFileContent.fromObject(seq.getObjectAt(2));
        }
    }
}
