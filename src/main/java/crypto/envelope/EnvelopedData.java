package crypto.envelope;

import d.a.g.a.c.a2;
import d.a.g.a.c.c0;
import d.a.g.a.c.d_2;
import d.a.g.a.c.e_2;
import d.a.g.a.c.l_2;
import d.a.g.a.c.n_2;
import d.a.g.a.c.p0;
import d.a.g.a.c.t_2;
import d.a.g.a.c.v;
import d.a.g.a.c.v2.e0;
import d.a.g.a.c.v2.m0;
import d.a.g.a.c.y;

import java.util.Enumeration;

/**
 * 数字信封数据格式.
 */
public class EnvelopedData
        extends n_2 {
    public l_2 version;
    public e0 originatorInfo;
    public y recipients;
    public EnvelopedFileInfo encryptedContentInfo;
    public y unprotectedAttrs;

    public EnvelopedData(
            final e0 originatorInfo,
            final y recipientInfos,
            final EnvelopedFileInfo encryptedContentInfo,
            final y unprotectedAttributes) {
        version = new l_2(computeVersion(originatorInfo, recipientInfos, unprotectedAttributes));
        this.originatorInfo = originatorInfo;
        this.recipients = recipientInfos;
        this.encryptedContentInfo = encryptedContentInfo;
        this.unprotectedAttrs = unprotectedAttributes;
    }

    public static EnvelopedData fromTagged(
            final c0 obj,
            final boolean isExplicit) {
        return fromObject(v.a(obj, isExplicit));
    }

    @Override
    public t_2 b() {
        final e_2 v = new e_2();
        v.a(version);
        if (originatorInfo != null) {
            v.a(new a2(false, 0, originatorInfo));
        }
        v.a(recipients);
        v.a(encryptedContentInfo);
        if (unprotectedAttrs != null) {
            v.a(new a2(false, 1, unprotectedAttrs));
        }
        return new p0(v);
    }

    public EnvelopedFileInfo getEncryptedContentInfo() {
        return encryptedContentInfo;
    }

    public e0 getOriginatorInfo() {
        return originatorInfo;
    }

    public y getRecipients() {
        return recipients;
    }

    public y getUnprotectedAttrs() {
        return unprotectedAttrs;
    }

    public l_2 getVersion() {
        return version;
    }

    public static EnvelopedData fromObject(
            final Object obj) {
        if (obj instanceof EnvelopedData) {
            return (EnvelopedData) obj;
        } else if (obj != null) {
            return new EnvelopedData(v.a(obj));
        }
        return null;
    }

    public static int computeVersion(
            final e0 originatorInfo,
            final y recipientInfos,
            final y unprotectedAttrs) {
        int version = 0;
        if (originatorInfo != null
                || unprotectedAttrs != null) {
            version = 2;
        } else {
            final Enumeration e = recipientInfos.l();
            while (e.hasMoreElements()) {
                final m0 info = m0.a(e.nextElement());
                if (info.i().m().intValue() != 0) {
                    version = 2;
                    break;
                }
            }
        }

        return version;
    }

    public EnvelopedData(
            final v seq) {
        int index = 0;

        version = (l_2) seq.a(index++);

        d_2 tmp = seq.a(index++);

        if (tmp instanceof c0) {
            originatorInfo = e0.a((c0) tmp, false);
            tmp = seq.a(index++);
        }

        recipients = y.a(tmp);

        encryptedContentInfo = EnvelopedFileInfo.fromObject(seq.a(index++));

        if (seq.n() > index) {
            unprotectedAttrs = y.a((c0) seq.a(index), false);
        }
    }
}
