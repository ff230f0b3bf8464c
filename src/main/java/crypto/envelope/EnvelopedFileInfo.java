package crypto.envelope;

import d.a.g.a.c.e_2;
import d.a.g.a.c.n_2;
import d.a.g.a.c.o_2;
import d.a.g.a.c.p0;
import d.a.g.a.c.t_2;
import d.a.g.a.c.u0;
import d.a.g.a.c.v;
import d.a.g.a.c.x3.b_2;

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
public class EnvelopedFileInfo extends n_2 {
    public b_2 parameters;
    public o_2 algorithm;
    public EncryptedFileContent content;

    public EnvelopedFileInfo(final o_2 algorithm,
            final b_2 alg,
            final EncryptedFileContent data) {
        this.algorithm = algorithm;
        this.parameters = alg;
        this.content = data;
    }

    public static EnvelopedFileInfo fromObject(final Object obj) {
        if (obj instanceof EnvelopedFileInfo) {
            return (EnvelopedFileInfo) obj;
        } else if (obj != null) {
            return new EnvelopedFileInfo(v.a(obj));
        }
        return null;
    }

    @Override
    public t_2 b() {
        final e_2 toBeSign = new e_2();
        toBeSign.a(algorithm);
        toBeSign.a(parameters);
        if (content != null) {
            toBeSign.a(new u0(false, 0, content));
        }
        return new p0(toBeSign);
    }

    public b_2 getParameters() {
        return parameters;
    }

    public o_2 getAlgorithm() {
        return algorithm;
    }

    public EncryptedFileContent getContent() {
        return content;
    }

    public EnvelopedFileInfo(v seq) {
        if (seq.n() < 2) {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }

        algorithm = (o_2) seq.a(0);
        parameters = b_2.a(seq.a(1));
        if (seq.n() > 2) {
            content = EncryptedFileContent.fromObject(seq.a(2));
        }
    }
}
