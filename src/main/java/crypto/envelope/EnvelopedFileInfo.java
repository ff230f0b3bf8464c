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
    public AlgorithmIdentifier parameters;
    public ASN1ObjectIdentifier algorithm;
    public EncryptedFileContent content;

    public EnvelopedFileInfo(final ASN1ObjectIdentifier algorithm,
            final AlgorithmIdentifier alg,
            final EncryptedFileContent data) {
        this.algorithm = algorithm;
        this.parameters = alg;
        this.content = data;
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
        toBeSign.add(algorithm);
        toBeSign.add(parameters);
        if (content != null) {
            toBeSign.add(new BERTaggedObject(false, 0, content));
        }
        return new BERSequence(toBeSign);
    }

    public AlgorithmIdentifier getParameters() {
        return parameters;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }

    public EncryptedFileContent getContent() {
        return content;
    }

    public EnvelopedFileInfo(ASN1Sequence seq) {
        if (seq.size() < 2) {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }

        algorithm = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        parameters = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        if (seq.size() > 2) {
            content = EncryptedFileContent.fromObject(seq.getObjectAt(2));
        }
    }
}
