/*
 * Represents the CMS EnvelopedData sequence but holds an EnvelopedFileInfo as its content info, so
 * an envelope around a file can be encoded with the local file types. It can be built from parts,
 * with the version computed from them, or parsed from an ASN1Sequence. toASN1Primitive emits the
 * version, optional [0] originator info, recipients, content info and optional [1] unprotected
 * attributes, in that order.
 */
package crypto.envelope;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.OriginatorInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;

import java.util.Enumeration;

/**
 * 数字信封数据格式.
 */
public class EnvelopedData
        extends ASN1Object {
    public ASN1Integer version;
    public OriginatorInfo originatorInfo;
    public ASN1Set recipients;
    public EnvelopedFileInfo encryptedContentInfo;
    public ASN1Set unprotectedAttrs;

    public EnvelopedData(
            final OriginatorInfo originatorInfo,
            final ASN1Set recipientInfos,
            final EnvelopedFileInfo encryptedContentInfo,
            final ASN1Set unprotectedAttributes) {
        // The version is always derived from the other parts, never passed in.
        version = new ASN1Integer(computeVersion(originatorInfo, recipientInfos, unprotectedAttributes));
        this.originatorInfo = originatorInfo;
        this.recipients = recipientInfos;
        this.encryptedContentInfo = encryptedContentInfo;
        this.unprotectedAttrs = unprotectedAttributes;
    }

    public static EnvelopedData fromTagged(
            final ASN1TaggedObject obj,
            final boolean isExplicit) {
        return fromObject(ASN1Sequence.getInstance(obj, isExplicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(version);
        if (originatorInfo != null) {
            v.add(new DERTaggedObject(false, 0, originatorInfo));
        }
        v.add(recipients);
        v.add(encryptedContentInfo);
        if (unprotectedAttrs != null) {
            v.add(new DERTaggedObject(false, 1, unprotectedAttrs));
        }
        // Optional parts are tagged implicitly, so their inner tag is replaced by [0] or [1].
        return new BERSequence(v);
    }

    public EnvelopedFileInfo getEncryptedContentInfo() {
        return encryptedContentInfo;
    }

    public OriginatorInfo getOriginatorInfo() {
        return originatorInfo;
    }

    public ASN1Set getRecipients() {
        return recipients;
    }

    public ASN1Set getUnprotectedAttrs() {
        return unprotectedAttrs;
    }

    public ASN1Integer getVersion() {
        return version;
    }

    public static EnvelopedData fromObject(
            final Object obj) {
        // Returns an existing instance unchanged, parses any other non-null object as a sequence,
        // and returns null for null.
        if (obj instanceof EnvelopedData) {
            return (EnvelopedData) obj;
        } else if (obj != null) {
            return new EnvelopedData(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * Gives 2 when originator info or unprotected attributes are present, or when any recipient
     * info has a non-zero version; otherwise 0. Recipient infos from EnvelopeBuilder are named by
     * subject key identifier, and Bouncy Castle gives those version 2, so such envelopes get
     * version 2.
     */
    public static int computeVersion(
            final OriginatorInfo originatorInfo,
            final ASN1Set recipientInfos,
            final ASN1Set unprotectedAttrs) {
        int version = 0;
        if (originatorInfo != null
                || unprotectedAttrs != null) {
            version = 2;
        } else {
            final Enumeration e = recipientInfos.getObjects();
            while (e.hasMoreElements()) {
                final RecipientInfo info = RecipientInfo.getInstance(e.nextElement());
                if (info.getVersion().getValue().intValue() != 0) {
                    version = 2;
                    break;
                }
            }
        }

        return version;
    }

    /**
     * Parses by position: version, an optional tagged originator info, recipients, content info,
     * then anything left over is read as [1] attributes. The casts throw ClassCastException when
     * an element has an unexpected type.
     */
    public EnvelopedData(
            final ASN1Sequence seq) {
        int index = 0;

        version = (ASN1Integer) seq.getObjectAt(index++);

        ASN1Encodable tmp = seq.getObjectAt(index++);

        if (tmp instanceof ASN1TaggedObject) {
            originatorInfo = OriginatorInfo.getInstance((ASN1TaggedObject) tmp, false);
            tmp = seq.getObjectAt(index++);
        }

        recipients = ASN1Set.getInstance(tmp);

        // EncryptedFileContent.fromObject accepts only an existing EncryptedFileContent, so a
        // parsed sequence yields content info with null content.
        encryptedContentInfo = EnvelopedFileInfo.fromObject(seq.getObjectAt(index++));

        if (seq.size() > index) {
            unprotectedAttrs = ASN1Set.getInstance((ASN1TaggedObject) seq.getObjectAt(index), false);
        }
    }
}
