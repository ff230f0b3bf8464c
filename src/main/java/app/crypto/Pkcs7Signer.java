/*
 * Builds and reads PKCS#7 SignedData in two layouts: an SM2 layout that keeps the signature as
 * separate R and S integers in an Sm2SignerInfo, and an RSA layout that keeps it as an octet
 * string in a standard SignerInfo. On the building side, buildSignedData picks a layout from the
 * first certificate's type. buildSm2SignedData or buildRsaSignedData then wraps an already
 * computed signature, the signer's issuer and serial, optional content and the certificate list
 * into encoded bytes. On the reading side, load or loadEncoded fills contentInfo, and every getter
 * and verifier reads that field, so one of them must run first. isSm2 picks the branch from the
 * first embedded certificate, only the first SignerInfo is examined, and the signature check
 * itself is handed to the CryptoProvider in verifier.
 */
package app.crypto;

import app.cert.CertificateHolder;
import app.config.AppConfig;
import app.crypto.util.Base64Utils;
import app.crypto.util.CertUtils;
import app.crypto.util.CryptoUtil;
import app.encoding.EncodingUtils;
import app.provider.CryptoProvider;
import app.sm2.Sm2SignerInfo;
import crypto.util.BigIntegers;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERSet;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Enumeration;

/**
 * Holds one parsed SignedData at a time in the public contentInfo field; calling load or
 * loadEncoded again replaces it, and all readers below act on whatever it currently holds.
 */
public class Pkcs7Signer {

    public static final String PKCS7_BASE_OID = "1.2.840.113549.1.7";
    /**
     * Each constant appends one arc to the PKCS#7 content-type arc and round-trips it through
     * ASN1ObjectIdentifier, so a malformed string would fail at class load; for example the ".1"
     * suffix gives "1.2.840.113549.1.7.1".
     */
    public static final String DATA_OID = new ASN1ObjectIdentifier(PKCS7_BASE_OID + ".1").getId();
    public static final String SIGNED_DATA_OID = new ASN1ObjectIdentifier(PKCS7_BASE_OID + ".2").getId();
    public static final String ENVELOPED_DATA_OID = new ASN1ObjectIdentifier(PKCS7_BASE_OID + ".3").getId();
    public static final String SIGNED_AND_ENVELOPED_DATA_OID = new ASN1ObjectIdentifier(PKCS7_BASE_OID + ".4").getId();
    public static final String DIGESTED_DATA_OID = new ASN1ObjectIdentifier(PKCS7_BASE_OID + ".5").getId();
    public static final String ENCRYPTED_DATA_OID = new ASN1ObjectIdentifier(PKCS7_BASE_OID + ".6").getId();

    /**
     * Provider that performs the actual signature checks through verifyByHash (for precomputed
     * digests) and verify (for byte arrays and streams); every verification path below calls it.
     */
    public CryptoProvider verifier = null;
    // SignedData类定义
    public SignedData contentInfo = null;

    /**
     * Only stores the provider; contentInfo stays null until load or loadEncoded runs, so any
     * reader called before that fails on the null field.
     */
    public Pkcs7Signer(CryptoProvider cryptoProvider) {
        this.verifier = cryptoProvider;
    }

    /**
     * 从SignerInfo数据单元提取国密算法签名值
     *
     * @return 国密算法签名值,为R和S拼接
     * @throws CryptoSdkException 国密算法签名值提取失败时抛出该异常
     */
    private byte[] extractSm2Signature() throws CryptoSdkException {

        // Packs the first signer's R and S into one 64-byte array, R in bytes 0 to 31 and S in
        // bytes 32 to 63, the same layout buildSm2SignedData expects as input.
        byte[] result = null;

        // 从contentInfo中提取出签名者信息，目前支持单个签名者
        Enumeration signEnum = contentInfo.getSignerInfos().getObjects();
        // An empty signer set is an error here, whereas the verify methods simply return false in
        // that case.
        if (!signEnum.hasMoreElements())
            throw new CryptoSdkException("can not get SM2SignerInfo object!!!");
        Sm2SignerInfo signer = Sm2SignerInfo.getInstance(signEnum.nextElement());

        // 提取签名值
        byte tempSignValue[] = BigIntegers.toUnsignedBytes(signer.getR().getPositiveValue());
        byte tempSignValue2[] = BigIntegers.toUnsignedBytes(signer.getS().getPositiveValue());

        // Exactly 32 bytes are copied from the start of each array returned by
        // BigIntegers.toUnsignedBytes, so each array must hold at least 32 bytes or
        // System.arraycopy throws IndexOutOfBoundsException.
        result = new byte[64];
        System.arraycopy(tempSignValue, 0, result, 0, 32);
        System.arraycopy(tempSignValue2, 0, result, 32, 32);

        return result;
    }


    // 创建证书
    private CertificateHolder[] buildCertificates() throws CryptoSdkException {
        // 1、提取包含在签名数据中的系列证书信息
        ASN1Set certs = contentInfo.getCertificates();

        // Result keeps the order of the certificate set; it is the default candidate list when a
        // verify method receives a null certVect.
        CertificateHolder[] certificates = new CertificateHolder[certs.size()];

        // 2、依次解析证书信息，封装到CertificateHolder中
        for (int i = 0; i < certs.size(); i++) {
            Certificate x509Cert = Certificate.getInstance(certs.getObjectAt(i));
            certificates[i] = new CertificateHolder(x509Cert);
        }

        return certificates;
    }

    /**
     * The SM2 or RSA decision rests on the first embedded certificate only, not on the signer
     * info's algorithm identifiers; verifyAttached, verifyDetached, verifyDigest, verify,
     * getSignature and getDigestAlgorithm all branch on it.
     */
    private boolean isSm2() {

        // 1、提取包含在签名数据中的系列证书信息
        ASN1Set certs = contentInfo.getCertificates();

        // A.1、获取到第1张证书
        Certificate x509Cert = Certificate.getInstance(certs.getObjectAt(0));
        CertificateHolder cert = new CertificateHolder(x509Cert);

        // 2、判断是不是国密PKCS7
        boolean isSm2Pkcs7 = CertUtils.isSm2Certificate(cert);

        return isSm2Pkcs7;
    }

    // 由R、S拼接的签名值生成国密PKCS7签名数据
    public byte[] buildSm2SignedData(boolean isattached, String eContentType,
                    byte[] inputdata, byte[] signature, CertificateHolder[] certificates) throws Exception {
        // The certificate array is required because the signer's issuer and serial come from its
        // first element and all elements are embedded; an empty array makes the certificates[0]
        // access below throw.
        if (certificates == null) {
            throw new CryptoSdkException(CryptoSdkException.PARSE_P7_GENERATESIGNEDDATA_ERR,
                    CryptoSdkException.PARSE_P7_GENERATESIGNEDDATA_ERR_DES);
        }
        // The signature must be the raw 64-byte form, R followed by S, each a 32-byte big-endian
        // number.
        if (signature == null || signature.length != 64) {
            throw new Exception("the encrypt data is null or not 64 bytes!");
        }


        byte[] r = null;
        byte[] s = null;

        // A set top bit gets a leading zero byte so the array is a non-negative two's-complement
        // form; because new BigInteger(1, ...) reads the bytes as an unsigned magnitude anyway,
        // both branches yield the same integer, e.g. a first byte 0x9A gives 33 bytes 00 9A ...
        // and the same value as the 32-byte copy.
        if ((signature[0] & 0x80) != 0) {
            r = new byte[33];
            r[0] = 0;
            System.arraycopy(signature, 0, r, 1, 32);
        } else {
            r = new byte[32];
            System.arraycopy(signature, 0, r, 0, 32);
        }

        // Same padding rule for S, starting at offset 32 of the signature.
        if ((signature[32] & 0x80) != 0) {
            s = new byte[33];
            s[0] = 0;
            System.arraycopy(signature, 32, s, 1, 32);
        } else {
            s = new byte[32];
            System.arraycopy(signature, 32, s, 0, 32);
        }

        // ASN1Integer produces the DER INTEGER encoding, with any sign byte it needs, when the
        // structure is written.
        ASN1Integer rr = new ASN1Integer(new BigInteger(1, r));
        ASN1Integer ss = new ASN1Integer(new BigInteger(1, s));


        // The signer is identified by the first certificate's issuer and serial, so
        // certificates[0] must be the signing certificate; findCertificateByIssuer looks for this
        // pair when the data is verified.
        BigInteger serialNumber = certificates[0].getSerialNumber();
        X500Name issuer = certificates[0].getIssuerName();
        IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(issuer, serialNumber);

        //国密摘要算法oid
        AlgorithmIdentifier digestAlgorithm = new AlgorithmIdentifier(AlgorithmOids.SM3_OID, DERNull.INSTANCE);
        Sm2SignerInfo signerInfo = null;
        // AppConfig.getCount() selects the signature algorithm OID: 3 gives SM2_SIGN_OID, and 2 or
        // any other value gives SM3_WITH_SM2_OID. All three branches otherwise pass the same
        // version 1, issuer-and-serial, SM3 digest identifier, R, S and null arguments.
        if (AppConfig.getCount() == 3) {
            AlgorithmIdentifier encryptionAlgorithm = new AlgorithmIdentifier(AlgorithmOids.SM2_SIGN_OID, DERNull.INSTANCE);
            signerInfo = new Sm2SignerInfo(
                    new ASN1Integer(1L),
                    issuerAndSerialNumber,
                    digestAlgorithm,
                    null,
                    encryptionAlgorithm,
                    ASN1Integer.getInstance(rr),
                    ASN1Integer.getInstance(ss),
                    null
            );
        } else if (AppConfig.getCount() == 2) {
            AlgorithmIdentifier encryptionAlgorithm = new AlgorithmIdentifier(AlgorithmOids.SM3_WITH_SM2_OID, DERNull.INSTANCE);
            signerInfo = new Sm2SignerInfo(
                    new ASN1Integer(1L),
                    issuerAndSerialNumber,
                    digestAlgorithm,
                    null,
                    encryptionAlgorithm,
                    ASN1Integer.getInstance(rr),
                    ASN1Integer.getInstance(ss),
                    null
            );
        } else {
            AlgorithmIdentifier encryptionAlgorithm = new AlgorithmIdentifier(AlgorithmOids.SM3_WITH_SM2_OID, DERNull.INSTANCE);
            signerInfo = new Sm2SignerInfo(
                    new ASN1Integer(1L),
                    issuerAndSerialNumber,
                    digestAlgorithm,
                    null,
                    encryptionAlgorithm,
                    ASN1Integer.getInstance(rr),
                    ASN1Integer.getInstance(ss),
                    null
            );
        }


        // 原文内容信息
        ContentInfo encapContentInfo;
        // Attached mode embeds inputdata as an OCTET STRING. Detached mode writes only the content
        // type with null content, so a verifier must later supply the original bytes.
        if (isattached) {
            DEROctetString data = new DEROctetString(inputdata);

            // A null eContentType defaults to SM2_DATA_OID; a non-null one must be a valid dotted
            // OID string, or the ASN1ObjectIdentifier constructor throws.
            if (eContentType == null) {
                encapContentInfo = new ContentInfo(
                        AlgorithmOids.SM2_DATA_OID,
                        data);
            } else {
                encapContentInfo = new ContentInfo(
                        new ASN1ObjectIdentifier(eContentType),
                        data);
            }

        } else {

            if (eContentType == null) {
                encapContentInfo = new ContentInfo(
                        AlgorithmOids.SM2_DATA_OID,
                        null
                );
            } else {
                encapContentInfo = new ContentInfo(
                        new ASN1ObjectIdentifier(eContentType),
                        null
                );
            }
        }

        // 摘要算法集合
        ASN1EncodableVector digestAlgorithms = new ASN1EncodableVector();
        // The digest-algorithm set lists only the SM3 identifier used by the single signer.
        digestAlgorithms.add(digestAlgorithm);
        DERSet digestAlgorithmsSet = new DERSet(digestAlgorithms);

        ASN1EncodableVector signerInfos = new ASN1EncodableVector();

        signerInfos.add(signerInfo);
        DERSet signerInfosSet = new DERSet(signerInfos);

        // Every supplied certificate is embedded in array order, so verifiers can find the
        // signer's certificate in the data without outside input.
        ASN1EncodableVector acert = new ASN1EncodableVector();
        for (int i = 0; i < certificates.length; i++) {
            acert.add(certificates[i].getCertificate());
        }
        BERSet certificatesChain = new BERSet(acert);

        // Version 1, the encapsulated content, the certificates, no CRLs (null) and the one signer
        // info make up the SignedData.
        SignedData signedData = new SignedData(
                new ASN1Integer(1L),
                digestAlgorithmsSet,
                encapContentInfo,
                certificatesChain,
                null,
                signerInfosSet
        );
        // The outer ContentInfo is typed SM2_SIGNED_DATA_OID, which is what separates this output
        // from the RSA output of buildRsaSignedData.
        return EncodingUtils.toByteArray(new ContentInfo(AlgorithmOids.SM2_SIGNED_DATA_OID, signedData));

    }

    // 根据首张证书的类型生成国密或RSA的PKCS7签名数据
    public byte[] buildSignedData(boolean isattached, String eContentType, byte[] inputdata, byte[] signature, CipherSpec eAlgorithm, CertificateHolder[] certificates) throws CryptoSdkException {
        // Dispatches on the first certificate's type. eAlgorithm is used only by the RSA branch,
        // and signature must already be in the form that branch expects (64-byte R and S for SM2,
        // raw octets for RSA).
        try {
            if (certificates == null) {
                throw new CryptoSdkException(CryptoSdkException.PARSE_P7_GENERATESIGNEDDATA_ERR,
                        CryptoSdkException.PARSE_P7_GENERATESIGNEDDATA_ERR_DES);
            }

            if (CertUtils.isSm2Certificate(certificates[0])) {
                return buildSm2SignedData(isattached, eContentType, inputdata, signature, certificates);
            } else {
                return buildRsaSignedData(isattached, eContentType, inputdata, signature, eAlgorithm, certificates);
            }

        } catch (Exception ex) {
            // Any failure, including the null-certificate and 64-byte checks, is rethrown as a new
            // CryptoSdkException carrying only the original message, so the specific error code is
            // not passed on.
            throw new CryptoSdkException(ex.getMessage());
        }
    }

    /**
     * 获取证书
     */
    public CertificateHolder getSignerCertificate() throws CryptoSdkException {


        // 1、提取包含在签名数据中的系列证书信息
        ASN1Set certs = contentInfo.getCertificates();

        // A.1、获取到第1张证书
        Certificate x509Cert = Certificate.getInstance(certs.getObjectAt(0));
        // Returns the first embedded certificate, the same one isSm2 inspects; it is not matched
        // against the signer info's issuer and serial.
        CertificateHolder cert = new CertificateHolder(x509Cert);
        return cert;
    }

    /**
     * 解签名数据，获取原文
     *
     * @return 原文数据
     * @throws CryptoSdkException 获取原文失败时抛出该异常
     */
    public byte[] getSourceData() throws CryptoSdkException {

        // 从签名数据中获取要验证的数据内容
        ContentInfo lContentInfo = contentInfo.getContentInfo();

        // 数据类型的内容为OCTET STRING，直接取出原文
        if (lContentInfo.getContentType().equals(AlgorithmOids.PKCS7_DATA_OID)
                || lContentInfo.getContentType().equals(AlgorithmOids.TST_INFO_OID)
                || lContentInfo.getContentType().equals(AlgorithmOids.SM2_DATA_OID)) {
            // For the plain data, TST info and SM2 data types, detached signed data has no
            // content, so this throws instead of returning an empty array.
            if (lContentInfo.getContent() == null) {
                throw new CryptoSdkException(CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR,
                        CryptoSdkException.VERIFY_P7_SIGNEDDATA_ERR_DES,
                        new Exception("no sourceData to be verify."));
            }

            // Casts the content to an OCTET STRING and returns only its inner bytes; a copy is
            // returned so callers cannot alter the parsed structure through it.
            ASN1OctetString octsContent = (ASN1OctetString) lContentInfo.getContent();
            return octsContent.getOctets().clone();
        }

        // Any other content type is returned as the bytes EncodingUtils.toByteArray makes from the
        // content's ASN.1 object, instead of unwrapping an OCTET STRING.
        byte[] sourceData = EncodingUtils.toByteArray(lContentInfo.getContent().toASN1Primitive());

        // 返回源数据
        return sourceData.clone();
    }

    /**
     * 验证带原文签名数据
     *
     * @return 验证结果，验证成功返回true
     * @throws CryptoSdkException 验证过程失败时抛出该异常
     */
    public boolean verifyAttached() throws CryptoSdkException {

        // 提取签名验证原文
        byte[] sourceData = getSourceData();

        // 提取系列SingerInfo，优先对SM2数据进行处理
        ASN1Set signerInfos = contentInfo.getSignerInfos();
        // The embedded content becomes the original bytes; the branch then follows the first
        // certificate's type, and certVect is passed as null so the certificates inside the data
        // are searched.
        if (isSm2()) {
            return verifySm2Data(sourceData.clone(), true, null, signerInfos, null);
        } else {
            return verifyRsaBytesWithContent(sourceData.clone(), signerInfos, null);
        }

    }

    /**
     * 验证分离式签名数据中的签名值
     *
     * @param sourceData 签名原文
     * @return 验证结果，验证成功返回true
     * @throws CryptoSdkException 验证过程失败时抛出该异常
     */
    public boolean verifyDetached(byte[] sourceData) throws CryptoSdkException {

        // 提取系列SingerInfo
        ASN1Set signerInfos = contentInfo.getSignerInfos();

        // 分别判断是使用SM2进行验证还是使用RSA算法进行验证
        boolean isSm2 = isSm2();
        // Same dispatch as verifyAttached, but the original bytes come from the caller, so this is
        // the path for detached data.
        if (isSm2) {
            return verifySm2Data(sourceData, true, null, signerInfos, null);
        } else {
            return verifyRsaBytesWithContent(sourceData, signerInfos, null);
        }
    }

    /**
     * 导入PKCS7签名数据
     *
     * @param signedData PKCS7签名数据
     * @throws CryptoSdkException 导入签名数据失败时抛出该异常
     */
    public void load(byte[] signedData) throws CryptoSdkException {
        // Parses the bytes as they are; use loadEncoded for input that may first need Base64
        // decoding.
        loadStream(new ByteArrayInputStream(signedData));
    }

    private void loadStream(InputStream inputStream) throws CryptoSdkException {


        // Reads one ASN.1 object, which must be a SEQUENCE, unwraps the outer ContentInfo and
        // parses its content as SignedData. A class-cast or parse failure is caught and wrapped
        // with the parse error code.
        ASN1InputStream asnInputStream = new ASN1InputStream(inputStream);
        SignedData cn = null;
        try {


            ASN1Sequence data = (ASN1Sequence) asnInputStream.readObject();
            cn = SignedData.getInstance((ContentInfo.getInstance(data)).getContent());
            inputStream.close();
            asnInputStream.close();
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR,
                    CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR_DES,
                    ex);
        }
        // contentInfo is assigned only after parsing succeeds, so a failed load leaves the
        // previously loaded data in place.
        contentInfo = cn;

    }

    /**
     * 使用原文摘要值验证签名值<br/>
     * 注意：该方法只验证SignatureAlgorithmId为RSA的签名
     *
     * @param content  签名原文的摘要值
     * @param siSet    签名信息
     * @param certVect 证书链
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 验证过程失败时抛出该异常
     */
    private boolean verifyRsaBytes(byte[] content, ASN1Set siSet,
                                   CertificateHolder[] certVect) throws CryptoSdkException {

        // Stays false when the signer set is empty, so that case returns false without an
        // exception.
        boolean valid = false;
        try {
            // A null certVect means the certificates embedded in the loaded data are searched.
            if (certVect == null) {
                certVect = buildCertificates();
            }

            Enumeration eSinfoSet = siSet.getObjects();
            if (eSinfoSet.hasMoreElements()) {
                SignerInfo signerInfo = SignerInfo.getInstance(eSinfoSet.nextElement());
                // The signer's certificate is located by matching issuer name and serial from the
                // first SignerInfo; no match raises the certificate-not-found error.
                CertificateHolder lCert = findCertificate(certVect, signerInfo.getIssuerAndSerialNumber());
                if (lCert == null)
                    throw new CryptoSdkException(CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR,
                            CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES);

                // 2.1.2 验证签名详细信息
                CipherSpec cpspec = null;

                ASN1Primitive encAlgId = signerInfo.getDigestEncryptionAlgorithm().getAlgorithm();
                // The signature algorithm must be one of the five RSA OIDs listed; anything else
                // is rejected before any key is used.
                if (!encAlgId.equals(AlgorithmOids.RSA_ENCRYPTION_OID) &&
                        !encAlgId.equals(AlgorithmOids.MD5_WITH_RSA_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA1_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA256_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA512_OID))
                    throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                            CryptoSdkException.NONSUPPORT_SIGALG_DES);

                // The CipherSpec name is derived from the digest algorithm, not the signature OID;
                // for example, a SHA256_OID digest with rsaEncryption gives
                // "sha256WithRSAEncryption".
                ASN1Primitive digestAlgId = signerInfo.getDigestAlgorithm().getAlgorithm();
                if (digestAlgId.equals(AlgorithmOids.MD5_OID)) {
                    cpspec = new CipherSpec("md5WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA1_OIW_OID)) {
                    cpspec = new CipherSpec("sha1WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA256_OID)) {
                    cpspec = new CipherSpec("sha256WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA512_OID)) {
                    cpspec = new CipherSpec("sha512WithRSAEncryption");
                } else {
                    throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                            CryptoSdkException.NONSUPPORT_SIGALG_DES);
                }

                // 2.1.3 验证签名值
                PublicKey pk = lCert.getPublicKey();

                byte[] signature = signerInfo.getEncryptedDigest().getOctets();

                // content is taken as a precomputed digest and checked against the encrypted
                // digest through verifyByHash.
                valid = verifier.verifyByHash(cpspec, pk, content, signature);
            }

        } catch (Exception ex) {
            // Every failure, including the unsupported-algorithm and certificate-not-found
            // exceptions thrown above, reaches the caller under the general signed-data error
            // code, with the original exception as the cause.
            throw new CryptoSdkException(CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR,
                    CryptoSdkException.VERIFY_P7_SIGNEDDATA_ERR_DES,
                    ex);
        }

        return valid;

    }

    /**
     * 使用原文摘要值验证签名值
     *
     * @param signedData 签名原文的摘要值
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 若验证过程失败，抛出该异常
     */
    public boolean verifyDigest(byte[] signedData) throws CryptoSdkException {


        // 1、提取SingerInfo
        ASN1Set signerInfos = contentInfo.getSignerInfos();

        // 2、分别判断是使用SM2进行验证还是使用RSA算法进行验证
        boolean isSm2 = isSm2();
        // SM2 data goes to the hash-based SM2 check and everything else to the hash-based RSA
        // check; in both, the argument is the digest of the original content, not the content
        // itself.
        if (isSm2) {
            return verifySm2Bytes(signedData, signerInfos, null);
        } else {
            return verifyRsaBytes(signedData, signerInfos, null);
        }
    }

    /**
     * 寻找签名者的证书信息
     *
     * @param certVect 证书链
     * @param info     签名者证书的IssuerAndSerialNumber结构
     * @return 如果找到该证书，返回X509Cert 证书对象，
     * 找不到对应证书，返回null
     */
    private CertificateHolder findCertificate(CertificateHolder[] certVect,
                                              IssuerAndSerialNumber info) throws CryptoSdkException {
        // Issuer names are compared through their toString forms and serials numerically, and the
        // first certificate matching both is returned.
        String issuer = info.getName().toString();
        BigInteger serial = info.getCertificateSerialNumber().getValue();

        // 顺序匹配证书列表中的证书信息，若找到匹配的则返回该证书
        for (int i = 0; i < certVect.length; i++) {
            X500Name tempIssuer = certVect[i].getIssuerName();
            BigInteger tempSerial = certVect[i].getSerialNumber();

            // compareTo is used so that serials with the same value but different BigInteger
            // instances still match.
            if (tempIssuer.toString().equals(issuer) && tempSerial.compareTo(serial) == 0)
                return certVect[i];
        }

        return null;

    }


    /**
     * 提取签名值
     *
     * @return 签名值，国密算法时为R和S拼接
     * @throws CryptoSdkException 签名值提取失败时抛出该异常
     */
    public byte[] getSignature() throws CryptoSdkException {

        byte[] result = null;

        // SM2 data yields the 64-byte R and S array; RSA data yields the encrypted digest octets
        // exactly as stored.
        if (isSm2()) {
            result = extractSm2Signature();
        } else {
            // 从contentInfo中提取出签名者信息，目前支持单个签名者
            Enumeration signEnum = contentInfo.getSignerInfos().getObjects();
            // As in extractSm2Signature, only the first signer is read, and an empty set throws.
            if (!signEnum.hasMoreElements())
                throw new CryptoSdkException("can not get SignerInfo object!!!");
            SignerInfo signer = SignerInfo.getInstance(signEnum.nextElement());

            // 提取签名值
            result = signer.getEncryptedDigest().getOctets();

        }

        return result;
    }


    /**
     * 使用原文摘要值验证签名值(国密)
     *
     * @param signedData 签名原文的摘要值
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 若验证过程失败，抛出该异常
     */
    private boolean verifySm2Bytes(byte[] signedData, ASN1Set siSet,
                                   CertificateHolder[] certVect) throws CryptoSdkException {

        // 验证结果
        boolean valid = false;

        // Same search and packing steps as verifySm2Data, but the check goes through verifyByHash,
        // so signedData must already be the SM3 digest.
        try {
            // Step1: 从签名数据中提取出CertificateList(即证书信息)
            if (certVect == null) {
                certVect = buildCertificates();
            }

            // Step2: 验证签名
            // 2.1 从contentInfo中提取出签名者信息，目前支持单个签名者
            Enumeration eSinfoSet = siSet.getObjects();
            if (eSinfoSet.hasMoreElements()) {

                Sm2SignerInfo signerInfo = Sm2SignerInfo.getInstance(eSinfoSet.nextElement());

                // Uses the same issuer-string and serial matching rule as findCertificate.
                CertificateHolder lCert = findCertificateByIssuer(certVect, signerInfo.getIssuerAndSerialNumber());
                if (lCert == null)
                    throw new CryptoSdkException(CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR,
                            CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES);

                // 2.1.3 验证签名值
                PublicKey pk = lCert.getPublicKey();

                // R and S are repacked into the 64-byte layout the provider receives, with the
                // same 32-byte minimum on each array as extractSm2Signature.
                byte tempSignValue[] = BigIntegers.toUnsignedBytes(signerInfo.getR().getPositiveValue());
                byte tempSignValue2[] = BigIntegers.toUnsignedBytes(signerInfo.getS().getPositiveValue());

                byte[] _signature = new byte[64];

                System.arraycopy(tempSignValue, 0, _signature, 0, 32);
                System.arraycopy(tempSignValue2, 0, _signature, 32, 32);

                // The algorithm name is fixed to "sm3WithSM2Encryption"; the signer info's digest
                // and signature OIDs are not consulted on this path.
                valid = verifier.verifyByHash(new CipherSpec("sm3WithSM2Encryption"), pk, signedData, _signature);
            }
        } catch (Exception ex) {
            // All failures are wrapped under the SM2 parse error code, keeping the original
            // exception as the cause.
            throw new CryptoSdkException(CryptoSdkException.PARSE_SM2_SIGNEDDATA_ERR,
                    CryptoSdkException.VERIFY_SM2_SIGNEDDATA_ERR_DES,
                    ex);
        }

        return valid;
    }


    // 编码规则匹配，如果必要则进行Base64解码
    public void loadEncoded(byte[] content) throws CryptoSdkException {
        // Converts the input through EncodingUtils and then Base64Utils.decodeIfEncoded before
        // parsing it as DER, unlike load, which parses the given bytes directly.
        byte[] _content = EncodingUtils.toByteArray(content);

        _content = Base64Utils.decodeIfEncoded(_content);

        loadStream(new ByteArrayInputStream(_content));
    }

    /**
     * Stream counterpart of verifyRsaBytes: same signer lookup and algorithm checks, but the
     * provider hashes the stream itself through verify.
     */
    private boolean verifyRsaStream(InputStream content, ASN1Set siSet,
                                    CertificateHolder[] certVect) throws CryptoSdkException {

        boolean valid = false;
        try {
            // A null certVect again means the embedded certificates are searched.
            if (certVect == null) {
                certVect = buildCertificates();
            }

            Enumeration eSinfoSet = siSet.getObjects();
            if (eSinfoSet.hasMoreElements()) {
                SignerInfo signerInfo = SignerInfo.getInstance(eSinfoSet.nextElement());
                // Finds the signer's certificate by issuer and serial; no match throws the
                // certificate-not-found error.
                CertificateHolder lCert = findCertificate(certVect, signerInfo.getIssuerAndSerialNumber());
                if (lCert == null)
                    throw new CryptoSdkException(CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR,
                            CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES);

                // 2.1.2 验证签名详细信息
                CipherSpec cpspec = null;

                ASN1Primitive encAlgId = signerInfo.getDigestEncryptionAlgorithm().getAlgorithm();
                // Only RSA signature OIDs are accepted, as in verifyRsaBytes.
                if (!encAlgId.equals(AlgorithmOids.RSA_ENCRYPTION_OID) &&
                        !encAlgId.equals(AlgorithmOids.MD5_WITH_RSA_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA1_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA256_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA512_OID))
                    throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                            CryptoSdkException.NONSUPPORT_SIGALG_DES);

                // Maps the digest OID to the CipherSpec name; an unknown digest throws the
                // unsupported-algorithm error.
                ASN1Primitive digestAlgId = signerInfo.getDigestAlgorithm().getAlgorithm();
                if (digestAlgId.equals(AlgorithmOids.MD5_OID)) {
                    cpspec = new CipherSpec("md5WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA1_OIW_OID)) {
                    cpspec = new CipherSpec("sha1WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA256_OID)) {
                    cpspec = new CipherSpec("sha256WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA512_OID)) {
                    cpspec = new CipherSpec("sha512WithRSAEncryption");
                } else {
                    throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                            CryptoSdkException.NONSUPPORT_SIGALG_DES);
                }

                // 2.1.3 验证签名值
                PublicKey pk = lCert.getPublicKey();

                byte[] signature = signerInfo.getEncryptedDigest().getOctets();

                // The stream is handed to the provider as is, and is compared against the raw
                // signature without reading any signed attributes.
                valid = verifier.verify(cpspec, pk, content, signature);
            }
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR,
                    CryptoSdkException.VERIFY_P7_SIGNEDDATA_ERR_DES,
                    ex);
        }

        return valid;
    }


    /**
     * 验证字节数组类型签名原文的签名值<br/>
     * 注意：该方法只验证SignatureAlgorithmId为RSA的签名
     *
     * @param content  签名原文
     * @param siSet    签名信息
     * @param certVect 证书链
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 验证过程失败时抛出该异常
     */
    private boolean verifyRsaBytesWithContent(byte[] content, ASN1Set siSet,
                                              CertificateHolder[] certVect) throws CryptoSdkException {

        // Like verifyRsaBytes, this returns false for an empty signer set and uses only the first
        // signer.
        boolean valid = false;
        try {
            if (certVect == null) {
                certVect = buildCertificates();
            }

            Enumeration eSinfoSet = siSet.getObjects();
            if (eSinfoSet.hasMoreElements()) {
                SignerInfo signerInfo = SignerInfo.getInstance(eSinfoSet.nextElement());
                // Finds the signer's certificate by issuer and serial among certVect or the
                // embedded certificates.
                CertificateHolder lCert = findCertificate(certVect, signerInfo.getIssuerAndSerialNumber());
                if (lCert == null)
                    throw new CryptoSdkException(CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR,
                            CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES);

                // 2.1.2 验证签名详细信息
                CipherSpec cpspec = null;

                ASN1Primitive encAlgId = signerInfo.getDigestEncryptionAlgorithm().getAlgorithm();
                // Rejects any signature OID outside the five RSA values.
                if (!encAlgId.equals(AlgorithmOids.RSA_ENCRYPTION_OID) &&
                        !encAlgId.equals(AlgorithmOids.MD5_WITH_RSA_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA1_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA256_OID) &&
                        !encAlgId.equals(AlgorithmOids.RSA_SHA512_OID))
                    throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                            CryptoSdkException.NONSUPPORT_SIGALG_DES);

                // The digest OID picks the CipherSpec name, just as in verifyRsaBytes.
                ASN1Primitive digestAlgId = signerInfo.getDigestAlgorithm().getAlgorithm();
                if (digestAlgId.equals(AlgorithmOids.MD5_OID)) {
                    cpspec = new CipherSpec("md5WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA1_OIW_OID)) {
                    cpspec = new CipherSpec("sha1WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA256_OID)) {
                    cpspec = new CipherSpec("sha256WithRSAEncryption");
                } else if (digestAlgId.equals(AlgorithmOids.SHA512_OID)) {
                    cpspec = new CipherSpec("sha512WithRSAEncryption");
                } else {
                    throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                            CryptoSdkException.NONSUPPORT_SIGALG_DES);
                }

                // 2.1.3 验证签名值
                PublicKey pk = lCert.getPublicKey();

                byte[] signature = signerInfo.getEncryptedDigest().getOctets();
                // 存在认证属性时，核对其中的原文摘要，并对认证属性的编码结果进行验证
                ASN1Set signedAttr = signerInfo.getAuthenticatedAttributes();

                // With signed attributes, two checks must both pass: the messageDigest attribute
                // must equal the hash of content, and the signature must verify over the encoded
                // attribute set rather than over content. The && means a digest mismatch returns
                // false without calling the provider.
                if (signedAttr != null) {
                    byte[] encodedData = EncodingUtils.toByteArray(signedAttr);
                    valid = digestAttributeMatches(signedAttr, content) && verifier.verify(cpspec, pk, encodedData, signature);
                } else {
                    // Without signed attributes, the signature is checked directly over the
                    // original bytes.
                    valid = verifier.verify(cpspec, pk, content, signature);
                }
            }
        } catch (Exception ex) {
            // All failures are rewrapped under the general signed-data error code.
            throw new CryptoSdkException(CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR,
                    CryptoSdkException.VERIFY_P7_SIGNEDDATA_ERR_DES,
                    ex);
        }

        return valid;

    }


    /**
     * 验证流类型签名原文的签名值(国密)
     *
     * @param content  原文数据流
     * @param siSet    签名信息
     * @param certVect 证书信息
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 验证过程失败时抛出该异常
     */
    private boolean verifySm2Stream(InputStream content, boolean isAttched, byte[] inputdata, ASN1Set siSet,
                                    CertificateHolder[] certVect) throws CryptoSdkException {

        // 验证结果
        boolean valid = false;

        // Finds the signer's certificate, packs R and S into 64 bytes and lets the provider hash
        // the stream with "sm3WithSM2Encryption"; signed attributes are not read here.
        try {
            // Step2: 验证签名
            // 2.1 从contentInfo中提取出签名者信息，目前支持单个签名者
            if (certVect == null) {
                // A null certVect means the embedded certificates are searched.
                certVect = buildCertificates();
            }


            Enumeration eSinfoSet = siSet.getObjects();
            if (eSinfoSet.hasMoreElements()) {

                Sm2SignerInfo signerInfo = Sm2SignerInfo.getInstance(eSinfoSet.nextElement());
                // The matching rule is issuer string plus numeric serial.
                CertificateHolder lCert = findCertificateByIssuer(certVect, signerInfo.getIssuerAndSerialNumber());
                if (lCert == null)
                    throw new CryptoSdkException(CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR,
                            CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES);

                PublicKey pk = lCert.getPublicKey();

                // The same 32-byte minimum on each array applies as in extractSm2Signature.
                byte tempSignValue[] = BigIntegers.toUnsignedBytes(signerInfo.getR().getPositiveValue());
                byte tempSignValue2[] = BigIntegers.toUnsignedBytes(signerInfo.getS().getPositiveValue());

                byte[] _signature = new byte[64];

                System.arraycopy(tempSignValue, 0, _signature, 0, 32);
                System.arraycopy(tempSignValue2, 0, _signature, 32, 32);

                // The stream is consumed by the provider during this call.
                valid = verifier.verify(new CipherSpec("sm3WithSM2Encryption"), pk, content, _signature);

            }
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.PARSE_SM2_SIGNEDDATA_ERR,
                    CryptoSdkException.VERIFY_SM2_SIGNEDDATA_ERR_DES,
                    ex);
        }

        return valid;
    }


    /**
     * 验证字节数组类型签名原文的签名值(国密)
     *
     * @param contentdata 签名原文
     * @param siSet       签名信息
     * @param certVect    证书信息
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 若验证过程失败，抛出该异常
     */
    private boolean verifySm2Data(byte[] contentdata, boolean isAttched, byte[] inputdata, ASN1Set siSet,
                                  CertificateHolder[] certVect) throws CryptoSdkException {

        // 验证结果
        boolean valid = false;

        // SM2 counterpart of verifyRsaBytesWithContent: same certificate lookup, R and S packed
        // into 64 bytes, and the same two-step check when signed attributes exist.
        try {
            // Step2: 验证签名
            // 2.1 从contentInfo中提取出签名者信息，目前支持单个签名者
            if (certVect == null) {
                certVect = buildCertificates();
            }

            Enumeration eSinfoSet = siSet.getObjects();
            if (eSinfoSet.hasMoreElements()) {

                Sm2SignerInfo signerInfo = Sm2SignerInfo.getInstance(eSinfoSet.nextElement());

                // The signer's certificate comes from the issuer and serial in the first
                // Sm2SignerInfo.
                CertificateHolder lCert = findCertificateByIssuer(certVect, signerInfo.getIssuerAndSerialNumber());
                if (lCert == null)
                    throw new CryptoSdkException(CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR,
                            CryptoSdkException.VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES);

                // 2.1.3 验证签名值
                PublicKey pk = lCert.getPublicKey();

                // Packs R and S into the 64-byte form the provider expects.
                byte tempSignValue[] = BigIntegers.toUnsignedBytes(signerInfo.getR().getPositiveValue());
                byte tempSignValue2[] = BigIntegers.toUnsignedBytes(signerInfo.getS().getPositiveValue());

                byte[] _signature = new byte[64];

                System.arraycopy(tempSignValue, 0, _signature, 0, 32);
                System.arraycopy(tempSignValue2, 0, _signature, 32, 32);

                ASN1Set signedAttr = signerInfo.getAuthenticatedAttributes();
                // With signed attributes, the messageDigest must match the SM3 hash of contentdata
                // and the signature must verify over the encoded attributes; otherwise the
                // signature is checked directly over contentdata.
                if (signedAttr != null) {
                    byte[] encodedData = EncodingUtils.toByteArray(signedAttr);
                    valid = digestAttributeMatches(signedAttr, contentdata)
                            && verifier.verify(new CipherSpec("sm3WithSM2Encryption"), pk, encodedData, _signature);
                } else {
                    valid = verifier.verify(new CipherSpec("sm3WithSM2Encryption"), pk, contentdata, _signature);
                }

            }
        } catch (Exception ex) {
            // All failures are wrapped under the SM2 parse error code.
            throw new CryptoSdkException(CryptoSdkException.PARSE_SM2_SIGNEDDATA_ERR,
                    CryptoSdkException.VERIFY_SM2_SIGNEDDATA_ERR_DES,
                    ex);
        }

        return valid;
    }


    /**
     * 认证属性中的messageDigest须与原文摘要一致
     *
     * @param signedAttr 认证属性
     * @param content    签名原文
     * @return 一致返回true，缺少messageDigest或不一致返回false
     */
    private boolean digestAttributeMatches(ASN1Set signedAttr, byte[] content) throws Exception {
        // Looks up the PKCS#9 messageDigest attribute; if it is absent, the content is reported as
        // not matching instead of throwing.
        Attribute attr = new AttributeTable(signedAttr).get(AlgorithmOids.PKCS9_MESSAGE_DIGEST_OID);
        if (attr == null)
            return false;
        // The hash algorithm comes from getDigestAlgorithm, which re-reads contentInfo: "SM3"
        // whenever the first certificate is SM2, otherwise the name mapped from the first signer's
        // digest OID.
        String digestName = getDigestAlgorithm();
        // SM3 is computed with CryptoUtil.sm3Digest; any other name, such as "SHA-256", goes
        // through MessageDigest.getInstance.
        byte[] hash = "SM3".equals(digestName) ? CryptoUtil.sm3Digest(content) : MessageDigest.getInstance(digestName).digest(content);
        // Only the first value of the attribute is compared, and it must be an OCTET STRING or
        // getInstance throws; values of different lengths compare as unequal.
        return MessageDigest.isEqual(hash, ASN1OctetString.getInstance(attr.getAttrValues().getObjectAt(0)).getOctets());
    }

    /**
     * 寻找签名者的证书信息
     *
     * @param certVect 证书链
     * @param info     签名者证书的IssuerAndSerialNumber结构
     * @return 如果找到该证书，返回X509Cert 证书对象，
     * 找不到对应证书，返回null
     */
    private CertificateHolder findCertificateByIssuer(CertificateHolder[] certVect,
                                                      IssuerAndSerialNumber info) throws CryptoSdkException {
        // Same rule as findCertificate: issuer toString equality plus numeric serial equality,
        // first match wins, and null when nothing matches.
        String issuer = info.getName().toString();
        BigInteger serial = info.getCertificateSerialNumber().getValue();

        // 顺序匹配证书列表中的证书信息，若找到匹配的则返回该证书
        for (int i = 0; i < certVect.length; i++) {
            X500Name tempIssuer = certVect[i].getIssuerName();
            BigInteger tempSerial = certVect[i].getSerialNumber();

            // Both conditions must hold; a certificate from the same issuer with a different
            // serial is skipped.
            if (tempIssuer.toString().equals(issuer) && tempSerial.compareTo(serial) == 0)
                return certVect[i];
        }

        // A null result makes each SM2 verifier throw the certificate-not-found error.
        return null;

    }

    /**
     * 验证流类型签名值
     *
     * @param content 签名原文数据流
     * @return true：验证通过，false：验证不通过
     * @throws CryptoSdkException 若验证过程失败，抛出该异常
     */
    public boolean verify(InputStream content) throws CryptoSdkException {


        // 1、提取SingerInfo
        ASN1Set signerInfos = contentInfo.getSignerInfos();
        // Stream entry point that dispatches on the first certificate's type, like verifyDetached
        // does for byte arrays.
        boolean isSm2 = isSm2();
        if (isSm2) {
            return verifySm2Stream(content, true, null, signerInfos, null);
        } else {
            return verifyRsaStream(content, signerInfos, null);
        }
    }


    /**
     * 提取签名使用的摘要算法
     *
     * @return 摘要算法,为"SM3"、"SHA-256"等
     * @throws CryptoSdkException 摘要算法提取失败时抛出该异常
     */
    public String getDigestAlgorithm() throws CryptoSdkException {
        // Result names are those MessageDigest.getInstance accepts, except "SM3", which
        // digestAttributeMatches routes to CryptoUtil.
        java.lang.String result = null;

        // SM2 data always reports "SM3" without reading the signer info's digest OID.
        if (isSm2()) {
            result = "SM3";
        } else {
            // 从contentInfo中提取出签名者信息，目前支持单个签名者
            Enumeration signEnum = contentInfo.getSignerInfos().getObjects();
            // An empty signer set throws here instead of returning a default name.
            if (!signEnum.hasMoreElements())
                throw new CryptoSdkException("can not get SignerInfo object!!!");
            SignerInfo signer = SignerInfo.getInstance(signEnum.nextElement());

            // 提取摘要算法
            ASN1Primitive digestAlgId = signer.getDigestAlgorithm().getAlgorithm();
            // The OID-to-name mapping covers the same four digests the RSA verifiers accept, for
            // example SHA256_OID becomes "SHA-256".
            if (digestAlgId.equals(AlgorithmOids.MD5_OID)) {
                result = "MD5";
            } else if (digestAlgId.equals(AlgorithmOids.SHA1_OIW_OID)) {
                result = "SHA-1";
            } else if (digestAlgId.equals(AlgorithmOids.SHA256_OID)) {
                result = "SHA-256";
            } else if (digestAlgId.equals(AlgorithmOids.SHA512_OID)) {
                result = "SHA-512";
            } else {
                // Any other digest OID throws the unsupported-algorithm error.
                throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG,
                        CryptoSdkException.NONSUPPORT_SIGALG_DES);
            }
        }

        return result;
    }


    /**
     * 验证流类型签名原文的签名值(国密)
     *
     * @param content
     *            原文数据流
     * @param bisAttached
     *            是否带原文签名
     * @param inputdata
     *            分离签名才传入
     * @return true：验证通过，false：验证不通过
     *
     * @throws CryptoSdkException
     *             验证过程失败时抛出该异常
     */
    public boolean verifyStream(InputStream content, boolean bisAttached, byte[] inputdata) throws CryptoSdkException {
        // Every branch below calls verifySm2Stream, so this entry point treats the loaded data as
        // SM2 whatever isSm2 would report. bisAttached and inputdata change only the arguments
        // passed, and inputdata is copied before being handed on.
        ASN1Set signerInfos = contentInfo.getSignerInfos();

        if (bisAttached) {
            if (inputdata != null) {
                return verifySm2Stream(content, true, inputdata.clone(), signerInfos, null);
            } else {
                return verifySm2Stream(content, true, null, signerInfos, null);
            }
        } else {
            return verifySm2Stream(content, false, null, signerInfos, null);
        }
    }


    /**
     * 验证字节数组类型签名原文的签名值(国密)
     *
     * @param signedData
     *            签名原文
     * @param bisAttached
     *            是否带原文签名
     * @param inputdata
     *            分离签名才传入
     * @return true：验证通过，false：验证不通过
     *
     * @throws CryptoSdkException
     *             若验证过程失败，抛出该异常
     */
    public boolean verifyData(byte[] signedData, boolean bisAttached, byte[] inputdata) throws CryptoSdkException {
        // Like verifyStream, every branch goes to the SM2 path, here verifySm2Data, with a copy of
        // signedData as the original bytes; a null signedData fails at clone.
        ASN1Set signerInfos = contentInfo.getSignerInfos();
        if (bisAttached) {
            if (inputdata != null) {
                return verifySm2Data(signedData.clone(), true, inputdata.clone(), signerInfos, null);
            } else {
                return verifySm2Data(signedData.clone(), true, null, signerInfos, null);
            }

        } else {
            return verifySm2Data(signedData.clone(), false, null, signerInfos, null);
        }

    }

    // 由签名值生成RSA的PKCS7签名数据
    public byte[] buildRsaSignedData(boolean isattached, String eContentType,
                    byte[] inputdata, byte[] signature, CipherSpec eAlgorithm, CertificateHolder[] certificates) throws CryptoSdkException {
        // Unlike the SM2 builder, the signature is not length-checked and is stored verbatim as
        // the encrypted digest.
        if (certificates == null) {
            throw new CryptoSdkException(CryptoSdkException.PARSE_P7_GENERATESIGNEDDATA_ERR,
                    CryptoSdkException.PARSE_P7_GENERATESIGNEDDATA_ERR_DES);
        }
        DEROctetString encryptedData = new DEROctetString(
                signature);

        // As in the SM2 builder, certificates[0] must be the signing certificate, since its issuer
        // and serial identify the signer.
        BigInteger serialNumber = certificates[0].getSerialNumber();
        X500Name issuer = certificates[0].getIssuerName();
        IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(issuer, serialNumber);

        //非国密签名算法oid
        AlgorithmIdentifier encryptionAlgorithm = new AlgorithmIdentifier(
                AlgorithmOids.RSA_ENCRYPTION_OID, DERNull.INSTANCE);

        //非国密摘要算法oid
        AlgorithmIdentifier digestAlgorithm;

        // Accepts either a short digest name or the full signature name, e.g. both "SHA-256" and
        // "sha256WithRSAEncryption" map to SHA256_OID, which matches the names the RSA verifiers
        // build from that OID.
        String digest = eAlgorithm.getAlgorithm();
        if (digest.equals("MD5") || digest.equals("md5WithRSAEncryption")) {
            digestAlgorithm = new AlgorithmIdentifier(
                    AlgorithmOids.MD5_OID, DERNull.INSTANCE);
        } else if (digest.equals("SHA-1") || digest.equals("sha1WithRSAEncryption")) {
            digestAlgorithm = new AlgorithmIdentifier(
                    AlgorithmOids.SHA1_OIW_OID, DERNull.INSTANCE);
        } else if (digest.equals("SHA-256") || digest.equals("sha256WithRSAEncryption")) {
            digestAlgorithm = new AlgorithmIdentifier(
                    AlgorithmOids.SHA256_OID, DERNull.INSTANCE);
        } else if (digest.equals("SHA-512") || digest.equals("sha512WithRSAEncryption")) {
            digestAlgorithm = new AlgorithmIdentifier(
                    AlgorithmOids.SHA512_OID, DERNull.INSTANCE);
        } else {
            // Any other name leaves the digest identifier null, and that null is then passed into
            // both the SignerInfo and the digest-algorithm set below.
            digestAlgorithm = null;
        }


        // Version 1 signer info holding issuer and serial, the digest identifier, the encryption
        // identifier and the signature octets, with null in both attribute positions.
        SignerInfo signerInfo = new SignerInfo(
                new ASN1Integer(1L),
                issuerAndSerialNumber,
                digestAlgorithm,
                null,
                encryptionAlgorithm,
                encryptedData,
                null
        );

        ContentInfo encapContentInfo;
        // Attached and detached handling matches the SM2 builder, except that a null eContentType
        // defaults to PKCS7_DATA_OID instead of SM2_DATA_OID.
        if (isattached) {
            DEROctetString data = new DEROctetString(inputdata);

            if (eContentType == null) {
                encapContentInfo = new ContentInfo(
                        AlgorithmOids.PKCS7_DATA_OID,
                        data);
            } else {
                encapContentInfo = new ContentInfo(
                        new ASN1ObjectIdentifier(
                                eContentType),
                        data);
            }

        } else {

            if (eContentType == null) {
                encapContentInfo = new ContentInfo(
                        AlgorithmOids.PKCS7_DATA_OID,
                        null);
            } else {
                encapContentInfo = new ContentInfo(
                        new ASN1ObjectIdentifier(
                                eContentType),
                        null);
            }

        }

        // 摘要算法集合
        ASN1EncodableVector digestAlgorithms = new ASN1EncodableVector();
        digestAlgorithms.add(digestAlgorithm);
        // The digest-algorithm set is written as a BERSet here, where the SM2 builder uses a
        // DERSet.
        BERSet digestAlgorithmsSet = new BERSet(digestAlgorithms);

        ASN1EncodableVector signerInfos = new ASN1EncodableVector();

        signerInfos.add(signerInfo);
        DERSet signerInfosSet = new DERSet(signerInfos);

        // Every certificate is embedded in array order, so the RSA verifiers can find the signer
        // without an external certVect.
        ASN1EncodableVector acert = new ASN1EncodableVector();
        for (int i = 0; i < certificates.length; i++) {
            acert.add(certificates[i].getCertificate());
        }
        BERSet certificatesChain = new BERSet(acert);

        SignedData signedData = new SignedData(
                new ASN1Integer(1L),
                digestAlgorithmsSet,
                encapContentInfo,
                certificatesChain,
                null,
                signerInfosSet
        );
        // The outer ContentInfo is typed PKCS7_SIGNED_OID, and the result can be read back with
        // load or loadEncoded.
        return EncodingUtils.toByteArray(new ContentInfo(AlgorithmOids.PKCS7_SIGNED_OID, signedData));
    }

}
