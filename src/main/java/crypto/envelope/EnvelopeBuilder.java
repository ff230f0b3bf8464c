package crypto.envelope;

import cfca.sadk.envelope.rsa.RSASymmetricCryptoUtil;
import cfca.sadk.lib.crypto.jni.JNISoftLib;

import app.cert.CertificateHolder;
import app.crypto.AlgorithmOids;
import app.crypto.CipherNames;
import app.crypto.CipherRegistry;
import app.crypto.CipherSpec;
import app.crypto.CryptoException2;
import app.crypto.RandomBytes;
import app.crypto2.Base64Utils;
import crypto.provider.CryptoProvider;
import crypto.sm2.encoding.EncodingHelper;
import d.a.g.a.c.e_2;
import d.a.g.a.c.l0;
import d.a.g.a.c.m1;
import d.a.g.a.c.o_2;
import d.a.g.a.c.p1;
import d.a.g.a.c.r1;
import d.a.g.a.c.v2.b0;
import d.a.g.a.c.v2.m0;
import d.a.g.a.c.v2.m_2;
import d.a.g.a.c.v2.p_2;
import d.a.g.a.c.v2.s_2;
import d.a.g.a.c.w1;
import d.a.g.a.c.x3.b_2;
import d.a.g.a.c.x3.y0;
import d.a.g.a.c.y;
import d.a.g.a.e.a0;

import java.io.File;
import java.io.FileOutputStream;

/**
 * EnvelopeBuilder can be used produce an enveloped object.
 */
public class EnvelopeBuilder {
    public static byte[] defaultIv =
            {(byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36, (byte) 0x37, (byte) 0x38,
            (byte) 0x39};

    /**
     * 使用证书列表对数据进行加密.
     *
     * @param content     the content
     * @param algorithm   the algorithm
     * @param recipientCert the recipientCert
     * @return the byte[]
     * @throws java.lang.Exception
     */
    public static final byte[] encryptForRecipients(final byte[] content,
                                                    final String algorithm,
                                                    final CertificateHolder[] recipientCert)
            throws Exception {
        return Base64Utils.decodeBytes(buildEnvelope(content, algorithm, recipientCert, null));
    }

    /**
     * 使用证书列表对数据进行加密.
     *
     * @param content     the content
     * @param algorithm   the algorithm
     * @param recipientCert the recipientCert
     * @param provider    the provider
     * @return the byte[]
     * @throws java.lang.Exception
     */
    public static final byte[] encryptForRecipientsWith(final byte[] content,
                                                        final String algorithm,
                                                        final CertificateHolder[] recipientCert,
                                                        final CryptoProvider provider)
            throws Exception {
        return Base64Utils.decodeBytes(buildEnvelope(content, algorithm, recipientCert, provider));
    }

    public static byte[] buildEnvelope(final byte[] content,
                                       final String algorithm,
                                       final CertificateHolder[] recipientCert,
                                       CryptoProvider provider) throws CryptoException2, Exception {
        final byte[] wrappedKey = RSASymmetricCryptoUtil.a(algorithm);
        final byte[] iv = RSASymmetricCryptoUtil.a();
        byte[] encryptedBytes;

        final e_2 infos = new e_2();

        for (int i = 0; i < recipientCert.length; i++) {
            infos.a(recipientInfo(recipientCert[i], wrappedKey, provider));
        }
        //检查对称算法的支持性
        if (!CipherNames.isSupportedCipher(algorithm)) {
            throw new CryptoException2(new StringBuffer().append("can not support this symetric algorithm:").append(algorithm).toString());
        }

        CipherSpec cipherSpec;
        if (algorithm.indexOf("CBC") != -1) {
            RandomBytes randomBytes = new RandomBytes();
            randomBytes.setBytes(iv);
            cipherSpec = new CipherSpec(algorithm, randomBytes);
        } else {
            cipherSpec = new CipherSpec(algorithm);
        }

        //使用对称算法和密钥包密钥的方式加密明文
        boolean softLib = provider != null && provider instanceof JNISoftLib;
        encryptedBytes = RSASymmetricCryptoUtil.a(softLib, true, wrappedKey, content, cipherSpec);

        final l0 b = new l0(encryptedBytes);

        final b_2 x509AglorithmIdentification = algorithmIdentifier(cipherSpec, (o_2) CipherRegistry.nameToAlgorithm.get(algorithm));

        final p_2 cInfo = new p_2(AlgorithmOids.PKCS7_DATA_OID, x509AglorithmIdentification, b);
        final s_2 s = new s_2(null, new w1(infos), cInfo, y.a((Object) null));

        final m_2 info = new m_2(d.a.g.a.c.v2.j_2.n2, s);

        final a0 bOut = new a0(info);
        return EncodingHelper.decode(bOut.h());
    }

    public static b_2 algorithmIdentifier(CipherSpec cipherSpec, o_2 OID) throws CryptoException2 {
        b_2 x509AglorithmIdentification = new b_2(OID, new m1());

        if (cipherSpec.getName().toUpperCase().indexOf("CBC") != -1) {
            if (cipherSpec.getParams() == null) {
                throw new CryptoException2(CryptoException2.MISSING_IV_CODE, CryptoException2.MISSING_IV_MESSAGE);
            } else {
                RandomBytes iv = (RandomBytes) cipherSpec.getParams();
                final p1 enc = new p1(iv.getBytes());
                x509AglorithmIdentification = new b_2(OID, enc);
            }
        }
        return x509AglorithmIdentification;
    }

    public static m0 recipientInfo(final CertificateHolder cert, final byte[] wrappedKey, CryptoProvider provider) throws Exception {
        final byte[] encryptedKey;
        if (provider != null && provider instanceof JNISoftLib) {
            encryptedKey = RSASymmetricCryptoUtil.rsaEncrypt_JNI(true, cert.getPublicKey(), wrappedKey);
        } else {
            encryptedKey = RSASymmetricCryptoUtil.a(true, cert.getPublicKey(), wrappedKey);
        }

        final p1 key = new p1(encryptedKey);
        final y0 keyID;
        keyID = cert.getKeyUsage();
        if (keyID == null) {
            throw new Exception("the cert has no extension data with SubjectKeyIdentifier,can not create envelope data");
        }


        final b_2 keyEncAlg;
        keyEncAlg = cert.getCertificate().o().h();

        final b0 info;
        info = new b0(new d.a.g.a.c.v2.l0(new p1(keyID.h())), keyEncAlg, key);
        return new m0(info);

    }

    /**
     * 将用密文封装数字信封，并将数字信封输出到指定文件.
     *
     * @param contentSource the content source
     * @param encryptName   the encrypt name
     * @param algorithm     the algorithm
     * @param encryptCert   the recipientCert
     * @throws Exception
     */
    public static final void writeEnvelopeFile(final String contentSource,
                                               final String encryptName,
                                               final String algorithm,
                                               final CertificateHolder[] encryptCert)
            throws Exception {
        writeEnvelopeFile(contentSource, encryptName, algorithm, encryptCert, null);
    }

    /**
     * 将用密文封装数字信封，并将数字信封输出到指定文件.
     *
     * @param contentSource the content source
     * @param encryptName   the encrypt name
     * @param algorithm     the algorithm
     * @param encryptCert   the recipientCert
     * @param provider      the provider
     * @throws Exception
     */
    public static final void writeEnvelopeFile(final String contentSource,
                                               final String encryptName,
                                               final String algorithm,
                                               final CertificateHolder[] encryptCert,
                                               final CryptoProvider provider)
            throws Exception {
        final byte[] wrappedKey = RSASymmetricCryptoUtil.a(algorithm);
        final byte[] iv = RSASymmetricCryptoUtil.a();

        final e_2 infos = new e_2();

        for (int i = 0; i < encryptCert.length; i++) {
            infos.a(recipientInfo(encryptCert[i], wrappedKey, provider));
        }
        //检查对称算法的支持性
        if (!CipherNames.isSupportedCipher(algorithm)) {
            throw new CryptoException2(new StringBuffer().append("can not support this symetric algorithm:").append(algorithm).toString());
        }

        CipherSpec cipherSpec;
        if (algorithm.indexOf("CBC") != -1) {
            RandomBytes randomBytes = new RandomBytes();
            randomBytes.setBytes(iv);
            cipherSpec = new CipherSpec(algorithm, randomBytes);
        } else {
            cipherSpec = new CipherSpec(algorithm);
        }
        final b_2 x509AglorithmIdentification =
                algorithmIdentifier(cipherSpec, (o_2) CipherRegistry.nameToAlgorithm.get(algorithm));

        boolean softLib = (provider != null && provider instanceof JNISoftLib);
        final EncryptedFileContent data = new EncryptedFileContent(softLib, new File(contentSource), wrappedKey, cipherSpec);
        final EnvelopedFileInfo cInfo;
        cInfo = new EnvelopedFileInfo(AlgorithmOids.PKCS7_ENCRYPTED_OID, x509AglorithmIdentification, data);
        final EnvelopedData info;
        info = new EnvelopedData(null, new w1(infos), cInfo, null);
        final m_2 container;
        container = new m_2(AlgorithmOids.PKCS7_ENVELOPED_OID, info);

        final File f = new File(encryptName);
        if (!f.exists()) {
            f.createNewFile();
        }
        final FileOutputStream fout;
        fout = new FileOutputStream(encryptName);
        final r1 dout = new r1(fout);
        dout.a(container);
        dout.a();
    }


}
