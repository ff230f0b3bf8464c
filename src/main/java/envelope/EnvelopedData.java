/*
 * Represents the CMS-style EnvelopedData sequence: version, optional implicitly tagged [0]
 * originator info, recipient set, EncryptedContentInfo and optional implicitly tagged [1]
 * unprotected attributes. The parsing constructor reads these by position, and toASN1Primitive
 * writes them in the same order, leaving out absent optional fields. The field-based constructor
 * does not take a version from the caller; it derives one from the other fields through
 * calculateVersion.
 */
package envelope;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.cms.OriginatorInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;

import java.util.Enumeration;

public class EnvelopedData extends ASN1Object {

    public ASN1Integer   version;

    public OriginatorInfo originatorInfo;

    public ASN1Set       recipientInfos;

    public EncryptedContentInfo encryptedContentInfo;

    public ASN1Set       unprotectedAttrs;

    /**
     * Walks the elements with a running index. A tagged second element is taken as originator info
     * and shifts the rest by one, and anything left after the encrypted content info is read as
     * unprotected attributes. Example: a four-element sequence without originator info leaves i=3
     * after the content info and reads element 3 as attributes. Missing required elements make
     * getObjectAt throw.
     */
    public EnvelopedData(ASN1Sequence seq) {
        int i = 0;

        this.version = (ASN1Integer) seq.getObjectAt(i++);

        ASN1Encodable tmp = seq.getObjectAt(i++);
        if (tmp instanceof ASN1TaggedObject)
        {
            this.originatorInfo = OriginatorInfo.getInstance(
                (ASN1TaggedObject) tmp, false);

            tmp = seq.getObjectAt(i++);
        }

        this.recipientInfos = ASN1Set.getInstance(tmp);
        tmp = seq.getObjectAt(i++);

        this.encryptedContentInfo = EncryptedContentInfo.getInstance(tmp);

        if (seq.size() > i)
        {
            // The cast requires the trailing element to be tagged; an untagged extra element
            // throws ClassCastException.
            this.unprotectedAttrs = ASN1Set.getInstance(
                (ASN1TaggedObject) seq.getObjectAt(i), false);
        }
    }

    public EnvelopedData(OriginatorInfo originatorInfo,
                         ASN1Set recipientInfos,
                         EncryptedContentInfo encryptedContentInfo,
                         ASN1Set unprotectedAttrs) {
        // The version is computed from the arguments before any field is set, so recipientInfos
        // must be non-null when both optional fields are null.
        this.version = new ASN1Integer(calculateVersion(originatorInfo,
            recipientInfos, unprotectedAttrs));
        this.originatorInfo = originatorInfo;
        this.recipientInfos = recipientInfos;
        this.encryptedContentInfo = encryptedContentInfo;
        this.unprotectedAttrs = unprotectedAttrs;
    }

    /**
     * explicit states whether the tag wraps the sequence or replaces the sequence's own tag.
     */
    public static EnvelopedData getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.version);

        if (this.originatorInfo != null)
        {
            v.add(new DERTaggedObject(false, 0, this.originatorInfo));
        }

        v.add(this.recipientInfos);

        v.add(this.encryptedContentInfo);

        if (this.unprotectedAttrs != null)
        {
            v.add(new DERTaggedObject(false, 1, this.unprotectedAttrs));
        }

        return new DERSequence(v);
    }

    public EncryptedContentInfo getEncryptedContentInfo() {
        return this.encryptedContentInfo;
    }

    public OriginatorInfo getOriginatorInfo() {
        return this.originatorInfo;
    }

    public ASN1Set getRecipientInfos() {
        return this.recipientInfos;
    }

    public ASN1Set getUnprotectedAttrs() {
        return this.unprotectedAttrs;
    }

    public ASN1Integer getVersion() {
        return this.version;
    }

    /**
     * Returns an existing instance as is and null for null; any other object is parsed as a
     * sequence.
     */
    public static EnvelopedData getInstance(Object obj) {
        if (obj instanceof EnvelopedData)
            return (EnvelopedData) obj;
        else if (obj != null)
            return new EnvelopedData(ASN1Sequence.getInstance(obj));

        return null;
    }

    /**
     * Returns 2 when originator info or unprotected attributes are present, or when any recipient
     * has a nonzero version, and 0 otherwise. Example: with no optional fields and every recipient
     * at version 0 the result is 0, while one recipient at version 2 gives 2.
     */
    public static int calculateVersion(OriginatorInfo originatorInfo,
                                       ASN1Set recipientInfos,
                                       ASN1Set unprotectedAttrs) {
        int vers = 0;

        if ((originatorInfo != null) || (unprotectedAttrs != null))
        {
            vers = 2;
        }
        else
        {
            Enumeration e = recipientInfos.getObjects();

            while (e.hasMoreElements())
            {
                RecipientInfo ri = RecipientInfo.getInstance(e.nextElement());

                if (ri.getVersion().getValue().intValue() != 0)
                {
                    vers = 2;
                    break;
                }
            }
        }

        return vers;
    }

}
