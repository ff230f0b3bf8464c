/*
 * Builds and opens SM2 envelopes. A random SM4 session key encrypts the content, and each
 * recipient certificate's SM2 public key encrypts that session key into a KeyTransRecipientInfo.
 * writeEnvelopeFile streams a file through EncryptedFileContent and this package's EnvelopedData,
 * while encryptEnvelope encrypts a byte array in memory with the Bouncy Castle CMS classes; both
 * wrap the result in a ContentInfo under the SM2 enveloped-data OID. decryptEnvelope reverses
 * this: it finds the caller's recipient entry, recovers the session key, reads the cipher and IV
 * from the AlgorithmIdentifier and decrypts into a file.
 */
package envelope;

import cfca.sadk.algorithm.util.BigFileCipherUtil;
import cfca.sadk.envelope.sm2.SM2SymmetricCryptoUtil;
import cfca.sadk.lib.crypto.jni.JNISoftLib;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.BEROctetString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import app.cert.CertificateHolder;
import app.crypto.AlgorithmOids;
import app.crypto.CipherRegistry;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.RandomBytes;
import org.bouncycastle.crypto.engines.SM4Engine;
import app.content.ContentNode;
import app.content.ContentParser;
import app.encoding.EncodingUtils;
import app.provider.CryptoProvider;
import app.crypto.util.Base64Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;

public class EnvelopeUtil {

    /**
     * Public static IV holder shared by all callers; writeEnvelopeFile and encryptEnvelope each
     * replace it with a generated IV and then read it back when building a CBC CipherSpec.
     */
    public static byte[] iv = { 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38,
                                57, 56, 55, 54, 53, 52, 51, 50, 49 };

    /**
     * @param cipher 加密算法
     * @param certs 若干个接收者证书
     */
    public static final void createEnvelopeFile(String sourceFile,
                                                String destFile, String cipher,
                                                CertificateHolder[] certs)
                                                                          throws Exception {
        // Same as the provider overload with a null provider, so both key and content encryption
        // use the Java implementations.
        writeEnvelopeFile(sourceFile, destFile, cipher, certs, null);
    }

    /**
     * Writes the envelope for sourceFile to destFile in DER, with a fresh key and IV per call.
     * Every certificate must carry a SubjectKeyIdentifier. An empty source file fails in the
     * EncryptedFileContent constructor before anything is written, and an empty certs array gives
     * an envelope with no recipients.
     */
    public static final void writeEnvelopeFile(String sourceFile,
                                               String destFile, String cipher,
                                               CertificateHolder[] certs,
                                               CryptoProvider provider)
                                                                       throws Exception {

        byte[] key = SM2SymmetricCryptoUtil.generateKey();

        iv = SM2SymmetricCryptoUtil.generateIv();

        ASN1EncodableVector recipientInfos = new ASN1EncodableVector();

        // One RecipientInfo per certificate, each wrapping the same session key, so any listed
        // recipient can open the envelope.
        for (int i = 0; i < certs.length; ++i) {
            recipientInfos.add(createRecipientInfo(certs[i], key, provider));
        }

        CipherSpec cipherSpec = null;
        // Case-sensitive test on the caller's cipher name; a CBC name gets the IV as RandomBytes
        // params, which createAlgorithmIdentifier then stores as the algorithm parameters.
        if (cipher.indexOf("CBC") != -1) // => set iv
        {
            RandomBytes ivBytes = new RandomBytes();
            ivBytes.setBytes(iv);
            cipherSpec = new CipherSpec(cipher, ivBytes);
        }
        else
        {
            cipherSpec = new CipherSpec(cipher);
        }

        // The cipher name is looked up as given in CipherRegistry.nameToAlgorithm to get the OID
        // written into the envelope.
        AlgorithmIdentifier algId = createAlgorithmIdentifier(cipherSpec,
            (ASN1ObjectIdentifier) CipherRegistry.nameToAlgorithm.get(cipher));

        // JNI is chosen only when the provider is a JNISoftLib, the same test createRecipientInfo
        // uses for key encryption.
        boolean withJni = (provider != null && provider instanceof JNISoftLib);
        EncryptedFileContent encryptedFileContent = new EncryptedFileContent(
            withJni, new File(sourceFile), key, cipherSpec);
        EncryptedContentInfo content_info = new EncryptedContentInfo(
            AlgorithmOids.SM2_DATA_OID, algId, encryptedFileContent);

        // With null originator info and null unprotected attributes, the EnvelopedData version
        // depends only on the recipients' versions.
        EnvelopedData envelopedData = new EnvelopedData(null, new DERSet(
            recipientInfos), content_info, null);

        ContentInfo ci2 = new ContentInfo(AlgorithmOids.SM2_ENVELOPED_DATA_OID,
            envelopedData);

        // FileOutputStream truncates an existing destination, so createNewFile matters only when
        // the file is missing.
        File file = new File(destFile);
        if (!file.exists())
            file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);

        // The source file is read and encrypted only during this write, when EncryptedFileContent
        // is encoded as part of the ContentInfo.
        ASN1OutputStream encoder = ASN1OutputStream.create(fos, ASN1Encoding.DER);
        encoder.writeObject(ci2);
        encoder.close();
    }

    /**
     * Provider overload; behaves exactly like writeEnvelopeFile.
     */
    public static final void createEnvelopeFile(String sourceFile,
                                                String destFile, String cipher,
                                                CertificateHolder[] certs,
                                                CryptoProvider provider)
                                                                        throws Exception {
        writeEnvelopeFile(sourceFile, destFile, cipher, certs, provider);
    }

    /**
     * Parses the envelope file with ContentParser and hands its header node (the recipient set)
     * and body node (the encrypted content info) to decryptEnvelope.
     */
    public static final void openEnvelopeFile(String envFile,
                                              String decEncFile,
                                              PrivateKey prv,
                                              CertificateHolder cert)
                                                                     throws Exception {
        ContentParser reader = new ContentParser(new File(envFile));
        reader.parse();
        decryptEnvelope(reader.getHeader(), reader.getBody(),
            prv, cert, decEncFile);
    }

    /**
     * Matches when the recipient identifier equals either the certificate's subject key identifier
     * or its issuer and serial number. With a null keyid the first comparison is against null and
     * fails, which leaves only issuer and serial.
     */
    public static boolean isRecipient(KeyTransRecipientInfo ktri, byte[] keyid,
                                      X500Name issuer, BigInteger serialNumber) {
        RecipientIdentifier r = ktri.getRecipientIdentifier();
        DEROctetString subjKeyID = keyid == null ? null : new DEROctetString(keyid);
        IssuerAndSerialNumber iAs = new IssuerAndSerialNumber(issuer,
            serialNumber);
        return r.getId().toASN1Primitive().equals(subjKeyID)
               || r.getId().toASN1Primitive().equals(iAs.toASN1Primitive());

    }

    /**
     * Expects contentNode's children in EncryptedContentInfo order: index 1 is the
     * AlgorithmIdentifier and index 2 the encrypted content. The output file is opened only after
     * the recipient, session key and cipher are resolved, and the finally block closes it even
     * when decryption throws.
     */
    public static void decryptEnvelope(ContentNode recipientsNode,
                                       ContentNode contentNode, PrivateKey prv,
                                       CertificateHolder cert, String destFile)
                                                                               throws Exception {
        FileOutputStream fos = null;
        try
        {
            X500Name issuer = cert.getIssuerName();
            BigInteger serialNumber = cert.getSerialNumber();
            byte[] keyid = cert.getSubjectKeyIdentifier() == null ? null : cert.getSubjectKeyIdentifier().getKeyIdentifier();

            ASN1Set receivers = ASN1Set.getInstance(recipientsNode.getBytes());

            ASN1OctetString data = null;
            AlgorithmIdentifier encAlg = null;
            // Only key-transport recipients are considered, and the first one matching this
            // certificate wins; later matches are not looked at.
            for (int i = 0, len = receivers.size(); i < len; i++)
            {
                RecipientInfo receiver = RecipientInfo.getInstance(receivers.getObjectAt(i));
                if (!(receiver.getInfo() instanceof KeyTransRecipientInfo))
                {
                    continue;
                }
                KeyTransRecipientInfo ktri = KeyTransRecipientInfo.getInstance(receiver.getInfo());
                if (!isRecipient(ktri, keyid, issuer, serialNumber))
                {
                    continue;
                }
                data = ktri.getEncryptedKey();
                encAlg = ktri.getKeyEncryptionAlgorithm();
                break;
            }
            // Reached when no recipient matched, which includes an empty recipient set.
            if (data == null || encAlg == null)
            {
                throw new Exception("can not find the receiver!!!");
            }

            // 解密出session key
            byte[] sessionKey = SM2SymmetricCryptoUtil.sm2Encrypt(false, prv, data.getOctets());

            // 得到内容加密算法
            AlgorithmIdentifier algid = AlgorithmIdentifier.getInstance(
                ASN1Sequence.getInstance(((ContentNode) contentNode.children.get(1)).getBytes()));

            // Reverse lookup from OID to cipher name; the name then only selects the CBC or ECB
            // branch, because the decryption below always uses SM4Engine.
            String alg = (String) CipherRegistry.algorithmToName.get(algid.getAlgorithm());

            CipherSpec cipherSpec = null;
            if (alg.indexOf("CBC") != -1)
            {
                // For CBC the IV is the AlgorithmIdentifier's OCTET STRING parameter, as written
                // by createAlgorithmIdentifier; data is reused here because the encrypted key is
                // no longer needed.
                data = (DEROctetString) algid.getParameters();
                RandomBytes ivBytes = new RandomBytes();
                ivBytes.setBytes(data.getOctets());
                cipherSpec = alg.equals("SM4/CBC/PKCS7Padding") ? new CipherSpec("SM4/CBC/PKCS7Padding", ivBytes) : null;
            }
            else if (alg.indexOf("ECB") != -1)
            {
                // This spec is built without params, so no IV is handed to the decryptor.
                cipherSpec = new CipherSpec("SM4/ECB/PKCS7Padding");
            }
            else
            {
                throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR,
                    CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR_DES + "Algorithm is:"
                                               + alg);
            }

            File file = new File(destFile);
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);

            // 加密内容节点只有一个子节点时，取该子节点
            ContentNode contentValue = ((ContentNode) contentNode.children.get(2));
            if (contentValue.children.size() == 1)
            {
                contentValue = ((ContentNode) contentValue.children.get(0));
            }
            BigFileCipherUtil.bigFileDecrypt(sessionKey, new SM4Engine(),
                (RandomBytes) cipherSpec.getParams(),
                contentValue, fos);

        }
        finally
        {
            if (fos != null)
                fos.close();
        }
    }

    /**
     * Base64 text of the encryptEnvelope result; the provider chooses JNI or Java encryption.
     */
    public static final byte[] encryptEnvelopeEncoded(byte[] inputBytes,
                                                      String cipher,
                                                      CertificateHolder[] certs,
                                                      CryptoProvider provider)
                                                                              throws Exception {
        return Base64Utils.encodeBytes(encryptEnvelope(inputBytes, cipher,
            certs, provider));
    }

    public static final byte[] encryptEnvelopeEncoded(byte[] inputBytes,
                                                      String cipher,
                                                      CertificateHolder[] certs)
                                                                                throws Exception {
        return Base64Utils.encodeBytes(encryptEnvelope(inputBytes, cipher,
            certs, null));
    }

    /**
     * In-memory counterpart of writeEnvelopeFile with the same key, IV, recipient and algorithm
     * steps. Here the content is encrypted in a single symmetricCrypt call and wrapped in Bouncy
     * Castle's CMS EncryptedContentInfo and EnvelopedData, not this package's streaming classes.
     */
    public static byte[] encryptEnvelope(byte[] inputBytes,
                                         String cipher,
                                         CertificateHolder[] certs,
                                         CryptoProvider provider)
                                                                 throws Exception {

        byte[] key = SM2SymmetricCryptoUtil.generateKey();

        iv = SM2SymmetricCryptoUtil.generateIv();

        ASN1EncodableVector recipientInfos = new ASN1EncodableVector();

        for (int i = 0; i < certs.length; ++i) {
            recipientInfos.add(createRecipientInfo(certs[i], key, provider));
        }

        CipherSpec cipherSpec = null;
        if (cipher.indexOf("CBC") != -1) // => set iv
        {
            RandomBytes ivBytes = new RandomBytes();
            ivBytes.setBytes(iv);
            cipherSpec = new CipherSpec(cipher, ivBytes);
        }
        else
        {
            cipherSpec = new CipherSpec(cipher);
        }

        boolean withJni = (provider != null && provider instanceof JNISoftLib);
        byte[] encByte = SM2SymmetricCryptoUtil.symmetricCrypt(withJni, true, key,
            inputBytes, cipherSpec);
        BEROctetString encryptedValue = new BEROctetString(encByte);

        AlgorithmIdentifier algId = createAlgorithmIdentifier(cipherSpec,
            (ASN1ObjectIdentifier) CipherRegistry.nameToAlgorithm.get(cipher));

        org.bouncycastle.asn1.cms.EncryptedContentInfo content_info = new org.bouncycastle.asn1.cms.EncryptedContentInfo(
            AlgorithmOids.SM2_DATA_OID, algId, encryptedValue);

        org.bouncycastle.asn1.cms.EnvelopedData envelopedData = new org.bouncycastle.asn1.cms.EnvelopedData(null,
            new DERSet(recipientInfos), content_info,
            ASN1Set.getInstance(null));

        ContentInfo ci = new ContentInfo(AlgorithmOids.SM2_ENVELOPED_DATA_OID,
            envelopedData);

        return EncodingUtils.toByteArray(ci.getEncoded());
    }

    /**
     * Parameters default to ASN.1 NULL. An algorithm whose name contains CBC in any letter case
     * must carry a RandomBytes IV, which becomes an OCTET STRING parameter; without it
     * NULL_CBC_PARAM_ERR is thrown. So SM4/ECB/PKCS7Padding gives (oid, NULL), and
     * SM4/CBC/PKCS7Padding with an IV gives (oid, OCTET STRING of the IV).
     */
    public static AlgorithmIdentifier createAlgorithmIdentifier(CipherSpec cipherSpec, ASN1ObjectIdentifier algorithm)
                                                                                                                 throws CryptoSdkException {
        AlgorithmIdentifier algId = new AlgorithmIdentifier(algorithm,
            DERNull.INSTANCE);
        if (cipherSpec.getAlgorithm().toUpperCase().indexOf("CBC") != -1)
        {
            if (cipherSpec.getParams() != null)
            {
                RandomBytes ivBytes = (RandomBytes) cipherSpec.getParams();
                DEROctetString iv = new DEROctetString(ivBytes.getBytes());
                algId = new AlgorithmIdentifier(algorithm, iv);
            }
            else
            {
                throw new CryptoSdkException(CryptoSdkException.NULL_CBC_PARAM_ERR,
                    CryptoSdkException.NULL_CBC_PARAM_ERR_DES);
            }
        }

        return algId;
    }

    /**
     * Encrypts the session key with the certificate's SM2 public key, by JNI when the provider is
     * a JNISoftLib. The recipient is identified by subject key identifier only, so a certificate
     * without that extension is rejected. That check comes after the key has already been
     * encrypted.
     */
    public static RecipientInfo createRecipientInfo(CertificateHolder cert,
                                                    byte[] key,
                                                    CryptoProvider provider)
                                                                            throws Exception {
        byte[] encryptedKey = null;
        if (provider != null && provider instanceof JNISoftLib)
            encryptedKey = SM2SymmetricCryptoUtil.sm2Encrypt_JNI(true,
                cert.getPublicKey(), key);
        else
            encryptedKey = SM2SymmetricCryptoUtil.sm2Encrypt(true,
                cert.getPublicKey(), key);
        DEROctetString encryptedKeyValue = new DEROctetString(encryptedKey);

        SubjectKeyIdentifier ski = cert.getSubjectKeyIdentifier();

        if (ski == null)
        {
            throw new Exception("the cert has no extension data "
                                + "with SubjectKeyIdentifier,"
                                + "can not create envelope data");
        }

        // The key-encryption algorithm is always SM2 encryption with NULL parameters, whatever the
        // provider.
        AlgorithmIdentifier algId = new AlgorithmIdentifier(
            AlgorithmOids.SM2_ENCRYPTION_OID, DERNull.INSTANCE);

        KeyTransRecipientInfo ktri = new KeyTransRecipientInfo(new RecipientIdentifier(
            new DEROctetString(ski.getKeyIdentifier())), algId, encryptedKeyValue);

        return new RecipientInfo(ktri);
    }

}
