/*
 * Holds object identifiers for signature, digest, cipher, password-based encryption, PKCS#7
 * content-type, PKCS#9 attribute and PKCS#12 bag algorithms as shared constants, including an
 * SM2/SM3/SM4 group. Dotted-string arcs are declared first, and many identifiers are built by
 * appending a suffix to one of them, so an arc's value shapes every identifier derived from it.
 * Each ASN1ObjectIdentifier is parsed from its string when the interface is initialized. A
 * malformed string would throw there and make that initialization fail.
 */
package app.crypto;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Fields in an interface are implicitly public, static and final, so every constant here is shared
 * and fixed. The ASN1ObjectIdentifier instances are built once, when the interface is first
 * initialized.
 */
public interface AlgorithmOids {

    /**
     * This arc lies under PKCS9_ARC plus ".16.2", so SMIME_ENCRYPT_KEY_PREF_OID resolves to
     * "1.2.840.113549.1.9.16.2.11".
     */
    String SMIME_ALG_ARC = "1.2.840.113549.1.9.16.2";

    /**
     * PKCS9_ARC and the other String arcs are compile-time constants. Each "arc + suffix"
     * initializer below is therefore folded at compile time, and classes that read an arc get its
     * value inlined, so classes that depend on an arc need recompiling after it changes.
     */
    String PKCS9_ARC = "1.2.840.113549.1.9";

    String PKCS1_ARC = "1.2.840.113549.1.1";

    String PKCS3_ARC = "1.2.840.113549.1.3";

    String PKCS5_ARC = "1.2.840.113549.1.5";

    String PKCS12_ARC = "1.2.840.113549.1.12";

    String PKCS12_BAG_ARC = "1.2.840.113549.1.12.10.1";

    String PKCS12_PBE_ARC = "1.2.840.113549.1.12.1";

    String ENCRYPTION_ALG_ARC = "1.2.840.113549.3";

    String PKCS7_ARC = "1.2.840.113549.1.7";

    /**
     * The SM group is written as full literals rather than built from a shared arc, so each string
     * has to be edited on its own.
     */
    ASN1ObjectIdentifier SM3_WITH_SM2_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.501");
    ASN1ObjectIdentifier SM2_DATA_OID = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.1");
    ASN1ObjectIdentifier SM2_SIGNED_DATA_OID = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.2");
    ASN1ObjectIdentifier SM2_ENVELOPED_DATA_OID = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.3");
    ASN1ObjectIdentifier SM2_SIGNED_ENVELOPED_DATA_OID = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.4");
    ASN1ObjectIdentifier SM2_DIGESTED_DATA_OID = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.5");
    ASN1ObjectIdentifier SM2_ENCRYPTED_DATA_OID = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.6");
    ASN1ObjectIdentifier SM4_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.104");
    ASN1ObjectIdentifier SM4_ECB_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.104.1");
    ASN1ObjectIdentifier SM2_SIGN_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.301.1");
    ASN1ObjectIdentifier SM2_KEY_EXCHANGE_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.301.2");
    ASN1ObjectIdentifier SM2_ENCRYPTION_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.301.3");

    /**
     * The RSA identifiers lie under PKCS1_ARC but are spelled out in full. PKCS1_ARC + ".1" equals
     * this string, so keep the two in step if either changes.
     */
    ASN1ObjectIdentifier RSA_ENCRYPTION_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.1");
    ASN1ObjectIdentifier MD2_WITH_RSA_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.2");
    ASN1ObjectIdentifier MD5_WITH_RSA_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.4");


    ASN1ObjectIdentifier RSA_SHA1_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.5");


    ASN1ObjectIdentifier RSA_SHA256_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.11");


    ASN1ObjectIdentifier RSA_SHA512_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.13");


    ASN1ObjectIdentifier DSA_SHA1_OID = new ASN1ObjectIdentifier("1.2.840.10040.4.3");

    ASN1ObjectIdentifier CHINESE_OID_102 = new ASN1ObjectIdentifier("1.2.156.197.1.102");

    ASN1ObjectIdentifier SM3_OID = new ASN1ObjectIdentifier("1.2.156.10197.1.401");

    /**
     * Built from PKCS3_ARC, this resolves to "1.2.840.113549.1.3.1".
     */
    ASN1ObjectIdentifier DH_PUBLIC_OID = new ASN1ObjectIdentifier(PKCS3_ARC + ".1");

    /**
     * PKCS5_ARC + ".13" gives "1.2.840.113549.1.5.13". The PBE identifiers below follow the same
     * pattern with their own final arcs, such as ".10" giving "1.2.840.113549.1.5.10".
     */
    ASN1ObjectIdentifier PBES2_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".13");

    ASN1ObjectIdentifier PBKDF2_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".12");

    ASN1ObjectIdentifier PBE_WITH_MD2_AND_DES_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".1");

    ASN1ObjectIdentifier PBE_WITH_MD5_AND_DES_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".3");

    ASN1ObjectIdentifier PBE_WITH_MD2_AND_RC2_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".4");

    ASN1ObjectIdentifier PBE_WITH_MD5_AND_RC2_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".6");

    ASN1ObjectIdentifier PBE_WITH_SHA1_AND_DES_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".10");

    ASN1ObjectIdentifier PBE_WITH_SHA1_AND_RC2_OID = new ASN1ObjectIdentifier(PKCS5_ARC + ".11");

    /**
     * ENCRYPTION_ALG_ARC + ".7" gives "1.2.840.113549.3.7", and RC2_CBC_OID below becomes
     * "1.2.840.113549.3.2" the same way.
     */
    ASN1ObjectIdentifier DES_EDE3_CBC_OID = new ASN1ObjectIdentifier(ENCRYPTION_ALG_ARC + ".7");

    ASN1ObjectIdentifier RC2_CBC_OID = new ASN1ObjectIdentifier(ENCRYPTION_ALG_ARC + ".2");

    ASN1ObjectIdentifier AES128_CBC_OID = new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.2");

    ASN1ObjectIdentifier AES128_ECB_OID = new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.1");

    ASN1ObjectIdentifier MD2_OID = new ASN1ObjectIdentifier("1.2.840.113549.2.2");

    ASN1ObjectIdentifier MD4_OID = new ASN1ObjectIdentifier("1.2.840.113549.2.4");

    ASN1ObjectIdentifier MD5_OID = new ASN1ObjectIdentifier("1.2.840.113549.2.5");

    ASN1ObjectIdentifier SHA256_OID = new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1");

    ASN1ObjectIdentifier SHA384_OID = new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.2");

    ASN1ObjectIdentifier SHA512_OID = new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.3");

    ASN1ObjectIdentifier SHA1_OIW_OID = new ASN1ObjectIdentifier("1.3.14.3.2.26");

    ASN1ObjectIdentifier PKCS7_DATA_OID = new ASN1ObjectIdentifier(PKCS7_ARC + ".1");

    ASN1ObjectIdentifier PKCS7_SIGNED_OID = new ASN1ObjectIdentifier(PKCS7_ARC + ".2");

    ASN1ObjectIdentifier PKCS7_ENVELOPED_OID = new ASN1ObjectIdentifier(PKCS7_ARC + ".3");

    ASN1ObjectIdentifier PKCS7_SIGNED_ENVELOPED_OID = new ASN1ObjectIdentifier(PKCS7_ARC + ".4");

    ASN1ObjectIdentifier PKCS7_DIGESTED_OID = new ASN1ObjectIdentifier(PKCS7_ARC + ".5");

    ASN1ObjectIdentifier PKCS7_ENCRYPTED_OID = new ASN1ObjectIdentifier(PKCS7_ARC + ".6");

    ASN1ObjectIdentifier PKCS9_EMAIL_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".1");

    /**
     * Unlike its neighbours, this identifier and PKCS9_CONTENT_TYPE_OID are full literals. They
     * now equal PKCS9_ARC + ".2" and ".3", but a change to PKCS9_ARC would not move them.
     */
    ASN1ObjectIdentifier PKCS9_UNSTRUCTURED_NAME_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.9.2");

    ASN1ObjectIdentifier  PKCS9_CONTENT_TYPE_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.9.3");

    ASN1ObjectIdentifier PKCS9_MESSAGE_DIGEST_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".4");

    ASN1ObjectIdentifier PKCS9_SIGNING_TIME_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".5");

    ASN1ObjectIdentifier PKCS9_COUNTERSIGNATURE_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".6");

    ASN1ObjectIdentifier PKCS9_CHALLENGE_PWD_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".7");

    ASN1ObjectIdentifier PKCS9_UNSTRUCTURED_ADDR_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".8");

    ASN1ObjectIdentifier PKCS9_EXT_CERT_ATTR_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".9");

    ASN1ObjectIdentifier PKCS9_SIGNING_DESCR_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".13");

    ASN1ObjectIdentifier PKCS9_EXT_REQ_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".14");

    ASN1ObjectIdentifier PKCS9_SMIME_CAP_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".15");

    ASN1ObjectIdentifier PKCS9_FRIENDLY_NAME_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".20");

    ASN1ObjectIdentifier PKCS9_LOCAL_KEY_ID_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".21");

    ASN1ObjectIdentifier PKCS9_CERT_TYPES_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".63");

    /**
     * Suffixes with more than one level nest deeper: PKCS9_ARC + ".22.1" gives
     * "1.2.840.113549.1.9.22.1".
     */
    ASN1ObjectIdentifier PKCS9_X509_CERT_BAG_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".22.1");

    ASN1ObjectIdentifier PKCS9_SDSI_CERT_BAG_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".22.2");

    /**
     * CMS_COMPRESSED_DATA_OID, TST_INFO_OID and SMIME_ALG_CMS_RC2_WRAP_OID all start with
     * PKCS9_ARC + ".16.1", so this one resolves to "1.2.840.113549.1.9.16.1.9".
     */
    ASN1ObjectIdentifier CMS_COMPRESSED_DATA_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".16.1.9");

    /**
     * These three extend PKCS9_SMIME_CAP_OID's value by one more arc, giving for example
     * "1.2.840.113549.1.9.15.1", yet they are built from PKCS9_ARC directly.
     */
    ASN1ObjectIdentifier PKCS9_PREFER_SIGNED_DATA_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".15.1");

    ASN1ObjectIdentifier PKCS9_CANNOT_DECRYPT_ANY_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".15.2");

    ASN1ObjectIdentifier PKCS9_SMIME_CAP_VERSIONS_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".15.3");

    ASN1ObjectIdentifier SMIME_ENCRYPT_KEY_PREF_OID = new ASN1ObjectIdentifier(SMIME_ALG_ARC + ".11");


    /**
     * PKCS12_BAG_ARC is a literal equal to PKCS12_ARC + ".10.1" rather than built from it. The bag
     * identifiers therefore resolve from "1.2.840.113549.1.12.10.1.1" through ".6".
     */
    ASN1ObjectIdentifier PKCS12_KEY_BAG_OID = new ASN1ObjectIdentifier(PKCS12_BAG_ARC + ".1");

    ASN1ObjectIdentifier PKCS12_SHROUDED_KEY_BAG_OID = new ASN1ObjectIdentifier(PKCS12_BAG_ARC + ".2");

    ASN1ObjectIdentifier PKCS12_CERT_BAG_OID = new ASN1ObjectIdentifier(PKCS12_BAG_ARC + ".3");

    ASN1ObjectIdentifier PKCS12_CRL_BAG_OID = new ASN1ObjectIdentifier(PKCS12_BAG_ARC + ".4");

    ASN1ObjectIdentifier PKCS12_SECRET_BAG_OID = new ASN1ObjectIdentifier(PKCS12_BAG_ARC + ".5");

    ASN1ObjectIdentifier PKCS12_SAFE_CONTENTS_BAG_OID = new ASN1ObjectIdentifier(PKCS12_BAG_ARC + ".6");


    /**
     * PKCS12_PBE_ARC + ".3" gives "1.2.840.113549.1.12.1.3", and the next three entries use ".4"
     * to ".6".
     */
    ASN1ObjectIdentifier PKCS12_PBE_3KEY_3DES_OID = new ASN1ObjectIdentifier(PKCS12_PBE_ARC + ".3");

    ASN1ObjectIdentifier PKCS12_PBE_2KEY_3DES_OID = new ASN1ObjectIdentifier(PKCS12_PBE_ARC + ".4");

    ASN1ObjectIdentifier PKCS12_PBE_128BIT_RC2_OID = new ASN1ObjectIdentifier(PKCS12_PBE_ARC + ".5");

    ASN1ObjectIdentifier PKCS12_PBE_40BIT_RC2_OID = new ASN1ObjectIdentifier(PKCS12_PBE_ARC + ".6");


    /**
     * Both DES literals here share the "1.3.14.3.2" prefix with SHA1_OIW_OID, while
     * DES_EDE3_ECB_OID uses a separate root.
     */
    ASN1ObjectIdentifier DES_ECB_OID = new ASN1ObjectIdentifier("1.3.14.3.2.6");
    ASN1ObjectIdentifier DES_CBC_OID = new ASN1ObjectIdentifier("1.3.14.3.2.7");
    ASN1ObjectIdentifier DES_EDE3_ECB_OID = new ASN1ObjectIdentifier("1.3.36.3.1.3.1.1");

    /**
     * RC2_ECB_OID and RC4_OID are literals that match ENCRYPTION_ALG_ARC + ".3" and ".4" but are
     * not built from it.
     */
    ASN1ObjectIdentifier RC2_ECB_OID = new ASN1ObjectIdentifier("1.2.840.113549.3.3");
    ASN1ObjectIdentifier RC4_OID = new ASN1ObjectIdentifier("1.2.840.113549.3.4");

    ASN1ObjectIdentifier TST_INFO_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".16.1.4");

    ASN1ObjectIdentifier SMIME_ALG_CMS_RC2_WRAP_OID = new ASN1ObjectIdentifier(PKCS9_ARC + ".16.1.2.2");

}
