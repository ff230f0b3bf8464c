/*
 * Builds CMS enveloped data. One generated symmetric key encrypts the content, and that key is
 * encrypted under each recipient certificate's public key into a KeyTransRecipientInfo, which
 * names the recipient by its subject key identifier. buildEnvelope does this in memory with the
 * Bouncy Castle CMS types and returns the encoding, and the encryptForRecipients variants
 * Base64-encode it. writeEnvelopeFile does the same for a file, using the local EnvelopedData,
 * EnvelopedFileInfo and EncryptedFileContent types, and writes the envelope to disk. A provider
 * that is a JNISoftLib moves both key encryption and content encryption to the native calls.
 */
package crypto.envelope;

import cfca.sadk.envelope.rsa.RSASymmetricCryptoUtil;
import cfca.sadk.lib.crypto.jni.JNISoftLib;

import app.cert.CertificateHolder;
import app.crypto.AlgorithmOids;
import app.crypto.CipherNames;
import app.crypto.CipherRegistry;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.RandomBytes;
import app.crypto.util.Base64Utils;
import app.encoding.EncodingUtils;
import app.provider.CryptoProvider;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BEROctetString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;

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
        // A null provider keeps every step on the non-native path.
        return Base64Utils.encodeBytes(buildEnvelope(content, algorithm, recipientCert, null));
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
        return Base64Utils.encodeBytes(buildEnvelope(content, algorithm, recipientCert, provider));
    }

    public static byte[] buildEnvelope(final byte[] content,
                                       final String algorithm,
                                       final CertificateHolder[] recipientCert,
                                       CryptoProvider provider) throws CryptoSdkException, Exception {
        // This is the symmetric content key. The same bytes are encrypted once for each recipient
        // and also used to encrypt the content.
        final byte[] wrappedKey = RSASymmetricCryptoUtil.generateKey(algorithm);
        // An IV is generated on every call but is only used when the algorithm name contains CBC.
        final byte[] iv = RSASymmetricCryptoUtil.generateIv();
        byte[] encryptedBytes;

        final ASN1EncodableVector infos = new ASN1EncodableVector();

        // Recipient infos are built before the algorithm is checked. So one certificate without a
        // subject key identifier, or an unsupported algorithm, aborts the call only after the
        // earlier recipients have been processed.
        for (int i = 0; i < recipientCert.length; i++) {
            infos.add(recipientInfo(recipientCert[i], wrappedKey, provider));
        }
        //检查对称算法的支持性
        if (!CipherNames.isSupportedCipher(algorithm)) {
            throw new CryptoSdkException(new StringBuffer().append("can not support this symetric algorithm:").append(algorithm).toString());
        }

        CipherSpec cipherSpec;
        // This match is case-sensitive. A name containing a lower-case cbc gets no IV here and is
        // then rejected by algorithmIdentifier, which matches case-insensitively.
        if (algorithm.indexOf("CBC") != -1) {
            RandomBytes randomBytes = new RandomBytes();
            randomBytes.setBytes(iv);
            cipherSpec = new CipherSpec(algorithm, randomBytes);
        } else {
            cipherSpec = new CipherSpec(algorithm);
        }

        //使用对称算法和密钥包密钥的方式加密明文
        boolean withJni = provider != null && provider instanceof JNISoftLib;
        // The true argument selects encryption, and the whole ciphertext is returned as one array.
        encryptedBytes = RSASymmetricCryptoUtil.symmetricCrypt(withJni, true, wrappedKey, content, cipherSpec);

        final BEROctetString b = new BEROctetString(encryptedBytes);

        // The OID is looked up by the exact algorithm string, and the cast expects the registry to
        // hold object identifiers.
        final AlgorithmIdentifier contentAlgorithm = algorithmIdentifier(cipherSpec, (ASN1ObjectIdentifier) CipherRegistry.nameToAlgorithm.get(algorithm));

        final EncryptedContentInfo cInfo = new EncryptedContentInfo(AlgorithmOids.PKCS7_DATA_OID, contentAlgorithm, b);
        // There is no originator info. ASN1Set.getInstance(null) returns null, so no unprotected
        // attributes are encoded, and Bouncy Castle derives the version from the recipient infos.
        final org.bouncycastle.asn1.cms.EnvelopedData s = new org.bouncycastle.asn1.cms.EnvelopedData(null, new DERSet(infos), cInfo, ASN1Set.getInstance(null));

        final ContentInfo info = new ContentInfo(CMSObjectIdentifiers.envelopedData, s);

        return EncodingUtils.toByteArray(info.getEncoded());
    }

    /**
     * The parameters are ASN.1 NULL unless the name contains CBC in any case. Then the RandomBytes
     * IV becomes an OCTET STRING parameter, and a missing IV throws NULL_CBC_PARAM_ERR.
     */
    public static AlgorithmIdentifier algorithmIdentifier(CipherSpec cipherSpec, ASN1ObjectIdentifier OID) throws CryptoSdkException {
        AlgorithmIdentifier contentAlgorithm = new AlgorithmIdentifier(OID, DERNull.INSTANCE);

        if (cipherSpec.getAlgorithm().toUpperCase().indexOf("CBC") != -1) {
            if (cipherSpec.getParams() == null) {
                throw new CryptoSdkException(CryptoSdkException.NULL_CBC_PARAM_ERR, CryptoSdkException.NULL_CBC_PARAM_ERR_DES);
            } else {
                RandomBytes iv = (RandomBytes) cipherSpec.getParams();
                final DEROctetString enc = new DEROctetString(iv.getBytes());
                contentAlgorithm = new AlgorithmIdentifier(OID, enc);
            }
        }
        return contentAlgorithm;
    }

    /**
     * Encrypts the content key under the certificate's public key, then checks for a subject key
     * identifier. The identifier, rather than the issuer and serial number, names the recipient,
     * and the key encryption algorithm is copied from the certificate's SubjectPublicKeyInfo.
     */
    public static RecipientInfo recipientInfo(final CertificateHolder cert, final byte[] wrappedKey, CryptoProvider provider) throws Exception {
        final byte[] encryptedKey;
        if (provider != null && provider instanceof JNISoftLib) {
            encryptedKey = RSASymmetricCryptoUtil.rsaEncrypt_JNI(true, cert.getPublicKey(), wrappedKey);
        } else {
            encryptedKey = RSASymmetricCryptoUtil.rsaEncrypt(true, cert.getPublicKey(), wrappedKey);
        }

        final DEROctetString key = new DEROctetString(encryptedKey);
        final SubjectKeyIdentifier keyID;
        keyID = cert.getSubjectKeyIdentifier();
        if (keyID == null) {
            throw new Exception("the cert has no extension data with SubjectKeyIdentifier,can not create envelope data");
        }


        final AlgorithmIdentifier keyEncAlg;
        keyEncAlg = cert.getCertificate().getSubjectPublicKeyInfo().getAlgorithm();

        final KeyTransRecipientInfo info;
        info = new KeyTransRecipientInfo(new RecipientIdentifier(new DEROctetString(keyID.getKeyIdentifier())), keyEncAlg, key);
        return new RecipientInfo(info);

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
        // A null provider keeps key encryption and file encryption non-native.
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
        // The key, IV and recipient steps match buildEnvelope. The file content is only read when
        // the container is written below.
        final byte[] wrappedKey = RSASymmetricCryptoUtil.generateKey(algorithm);
        final byte[] iv = RSASymmetricCryptoUtil.generateIv();

        final ASN1EncodableVector infos = new ASN1EncodableVector();

        for (int i = 0; i < encryptCert.length; i++) {
            infos.add(recipientInfo(encryptCert[i], wrappedKey, provider));
        }
        //检查对称算法的支持性
        if (!CipherNames.isSupportedCipher(algorithm)) {
            throw new CryptoSdkException(new StringBuffer().append("can not support this symetric algorithm:").append(algorithm).toString());
        }

        CipherSpec cipherSpec;
        if (algorithm.indexOf("CBC") != -1) {
            RandomBytes randomBytes = new RandomBytes();
            randomBytes.setBytes(iv);
            cipherSpec = new CipherSpec(algorithm, randomBytes);
        } else {
            cipherSpec = new CipherSpec(algorithm);
        }
        // This is built before the file object, so a CBC spec without an IV fails before any
        // output file is created.
        final AlgorithmIdentifier contentAlgorithm =
                algorithmIdentifier(cipherSpec, (ASN1ObjectIdentifier) CipherRegistry.nameToAlgorithm.get(algorithm));

        boolean withJni = (provider != null && provider instanceof JNISoftLib);
        // Throws CryptoSdkException if the source file is empty; nothing is read from it yet.
        final EncryptedFileContent data = new EncryptedFileContent(withJni, new File(contentSource), wrappedKey, cipherSpec);
        final EnvelopedFileInfo cInfo;
        // The content type here is PKCS7_ENCRYPTED_OID, whereas buildEnvelope uses PKCS7_DATA_OID.
        cInfo = new EnvelopedFileInfo(AlgorithmOids.PKCS7_ENCRYPTED_OID, contentAlgorithm, data);
        final EnvelopedData info;
        // Originator info and attributes are null, so the version depends only on the recipient
        // infos.
        info = new EnvelopedData(null, new DERSet(infos), cInfo, null);
        final ContentInfo container;
        container = new ContentInfo(AlgorithmOids.PKCS7_ENVELOPED_OID, info);

        final File f = new File(encryptName);
        if (!f.exists()) {
            f.createNewFile();
        }
        final FileOutputStream fout;
        // An existing file at encryptName is truncated.
        fout = new FileOutputStream(encryptName);
        final ASN1OutputStream dout = ASN1OutputStream.create(fout, ASN1Encoding.DER);
        // Encoding the container reaches EncryptedFileContent.toASN1Primitive, which encrypts the
        // whole source file into memory before its bytes are written to fout.
        dout.writeObject(container);
        dout.close();
    }


}
