/*
 * Models the encrypted-content part of an envelope as an ASN.1 sequence of a content type OID, a
 * content-encryption AlgorithmIdentifier and optional encrypted content. The writer builds it
 * directly from fields, and getInstance rebuilds it from a parsed sequence. toASN1Primitive writes
 * the fields back in the order the parsing constructor reads them, so the two must stay in step.
 */
package envelope;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERTaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class EncryptedContentInfo extends ASN1Object {

    public ASN1ObjectIdentifier   contentType;

    public AlgorithmIdentifier contentEncryptionAlgorithm;

    public EncryptedFileContent encryptedContent;

    /**
     * Needs at least the type and the algorithm; a sequence of fewer than two elements is
     * rejected. encryptedContent is set only if the third element is already an
     * EncryptedFileContent object, because EncryptedFileContent.getInstance returns null for
     * anything else.
     */
    public EncryptedContentInfo(ASN1Sequence seq) {
        if (seq.size() < 2)
        {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }
        this.contentType = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        this.contentEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq
            .getObjectAt(1));
        if (seq.size() > 2)
            this.encryptedContent = EncryptedFileContent.getInstance(seq.getObjectAt(2));
    }

    public EncryptedContentInfo(ASN1ObjectIdentifier contentType,
                                AlgorithmIdentifier contentEncryptionAlgorithm,
                                EncryptedFileContent encryptedContent) {
        this.contentType = contentType;
        this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
        this.encryptedContent = encryptedContent;

    }

    /**
     * Returns the argument unchanged when it already is this type and null for null; any other
     * object is parsed as a sequence, which throws if it is not one.
     */
    public static EncryptedContentInfo getInstance(Object obj) {
        if (obj instanceof EncryptedContentInfo)
            return (EncryptedContentInfo) obj;
        else if (obj != null)
            return new EncryptedContentInfo(ASN1Sequence.getInstance(obj));

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.contentType);
        v.add(this.contentEncryptionAlgorithm);
        // The content goes under implicit context tag [0], so the tag replaces its own OCTET
        // STRING tag; when it is null the sequence has only two elements.
        if (this.encryptedContent != null)
        {
            v.add(new BERTaggedObject(false, 0, this.encryptedContent));
        }
        return new DERSequence(v);
    }

    public AlgorithmIdentifier getContentEncryptionAlgorithm() {
        return this.contentEncryptionAlgorithm;
    }

    public ASN1ObjectIdentifier getContentType() {
        return this.contentType;
    }

    public EncryptedFileContent getEncryptedContent() {
        return this.encryptedContent;
    }

}
