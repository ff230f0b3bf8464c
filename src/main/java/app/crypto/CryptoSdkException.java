/*
 * Defines a checked exception that carries its own error code, message text and wrapped exception,
 * plus a large table of public string constants whose values are fetched from
 * ExceptionMessages.getMessage when the class is initialized. The four constructors fill the three
 * instance fields. The getters, getMessage and toString read those fields back, and the last two
 * build their text at call time, so a later write to a public field shows up in them. Nothing
 * inside the class reads the constants; their use lies wholly with code that builds these
 * exceptions. Because the constants are static final and are filled while the class initializes,
 * one lookup that throws makes the whole class unusable, constructors included.
 */
package app.crypto;

import exception.messages.ExceptionMessages;

/**
 * Extends Exception, so it is checked and callers must catch or declare it. No constructor passes
 * the message or the cause to the superclass, so Throwable's own message and cause stay unset; the
 * overridden getMessage and getOriginalException are the way to reach them.
 */
public class CryptoSdkException extends Exception {
    
	/**
	 * Serialization compares this value when reading a stored instance back. If it is changed,
	 * instances serialized under the old value will no longer deserialize. The three public
	 * instance fields are serialized along with the object.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Starts as "851001", which is CODE_PREFIX "85" followed by "1001". It keeps this value only
	 * when the one-string constructor or the two-argument constructor with an Exception is used;
	 * the other two constructors overwrite it with the caller's code, which may be null.
	 */
	public String errorCode = "851001";
    /**
     * All four constructors assign this field, so the initial text is always replaced during
     * construction. A null passed in is stored as is. getMessage then prints it as "null", while
     * toString leaves the message part out.
     */
    public String errorMessage = "error happens,please check the detail error message!";
    /**
     * Stays null unless one of the constructors that takes an Exception is used. The field is
     * public and mutable, so it can also be set or cleared after construction. getMessage and
     * toString read it at call time.
     */
    public Exception innerException = null;
    
    
    /**
     * Two characters; the default errorCode starts with them. No constructor prepends this prefix,
     * because codes are stored exactly as passed, so a caller wanting prefixed codes must build
     * them before construction.
     */
    public final static String CODE_PREFIX = "85";
    
    /**
     * From here on, each constant is resolved once, in textual order, during class initialization.
     * The key string is spelled like the field, so renaming a field does not change which text it
     * receives; only the key literal decides that.
     */
    public final static String JCRYPTO   = ExceptionMessages.getMessage("JCRYPTO");
    /**
     * INIT, FINI and OPSESSION each come as a name plus a _DES partner, all under the JCRYPTO
     * group entry above.
     */
    public final static String INIT     = ExceptionMessages.getMessage("INIT");
    public final static String INIT_DES     = ExceptionMessages.getMessage("INIT_DES");
    public final static String FINI     = ExceptionMessages.getMessage("FINI");
    public final static String FINI_DES     = ExceptionMessages.getMessage("FINI_DES");
    public final static String OPSESSION     = ExceptionMessages.getMessage("OPSESSION");
    public final static String OPSESSION_DES     = ExceptionMessages.getMessage("OPSESSION_DES");
    
    /**
     * The license group has five pairs; the _NOTFOUND variants of end date and IP sit beside the
     * plain error variants as separate keys. A caller picks whichever pair fits the failure it
     * detected.
     */
    public final static String LICENSE_IP_ERR     = ExceptionMessages.getMessage("LICENSE_IP_ERR");
    public final static String LICENSE_IP_ERR_DES     = ExceptionMessages.getMessage("LICENSE_IP_ERR_DES");  
    public final static String LICENSE_END_DATE_ERR     = ExceptionMessages.getMessage("LICENSE_END_DATE_ERR");
    public final static String LICENSE_END_DATE_ERR_DES     = ExceptionMessages.getMessage("LICENSE_END_DATE_ERR_DES");
    public final static String LICENSE_END_DATE_NOTFOUND_ERR     = ExceptionMessages.getMessage("LICENSE_END_DATE_NOTFOUND_ERR");
    public final static String LICENSE_END_DATE_NOTFOUND_ERR_DES     = ExceptionMessages.getMessage("LICENSE_END_DATE_NOTFOUND_ERR_DES");
    public final static String LICENSE_IP_NOTFOUND_ERR     = ExceptionMessages.getMessage("LICENSE_IP_NOTFOUND_ERR");
    public final static String LICENSE_IP_NOTFOUND_ERR_DES     = ExceptionMessages.getMessage("LICENSE_IP_NOTFOUND_ERR_DES");
    /**
     * READ_LICENSE_ERR closes the license group. Like the others, its value is whatever
     * ExceptionMessages returns for the key at load time and is fixed for the life of the class.
     */
    public final static String READ_LICENSE_ERR     = ExceptionMessages.getMessage("READ_LICENSE_ERR");
    public final static String READ_LICENSE_ERR_DES     = ExceptionMessages.getMessage("READ_LICENSE_ERR_DES");
    
    /**
     * JHARDLIB heads a group in which the first five operations pair a name with a _RES partner
     * rather than _DES. Code referring to DATA_LOAD_FAIL, CREAT_CERT_OBJECT, CERT_DATA_FAIL,
     * DESTROY_CERT_OBJECT and GET_CERT_OBJECT must use that suffix.
     */
    public final static String JHARDLIB = ExceptionMessages.getMessage("JHARDLIB");    
    public final static String DATA_LOAD_FAIL = ExceptionMessages.getMessage("DATA_LOAD_FAIL");
    public final static String DATA_LOAD_FAIL_RES     = ExceptionMessages.getMessage("DATA_LOAD_FAIL_RES");
    public final static String CREAT_CERT_OBJECT = ExceptionMessages.getMessage("CREAT_CERT_OBJECT");
    public final static String CREAT_CERT_OBJECT_RES     = ExceptionMessages.getMessage("CREAT_CERT_OBJECT_RES");
    public final static String CERT_DATA_FAIL = ExceptionMessages.getMessage("CERT_DATA_FAIL");
    public final static String CERT_DATA_FAIL_RES     = ExceptionMessages.getMessage("CERT_DATA_FAIL_RES");
    public final static String DESTROY_CERT_OBJECT = ExceptionMessages.getMessage("DESTROY_CERT_OBJECT");
    public final static String DESTROY_CERT_OBJECT_RES     = ExceptionMessages.getMessage("DESTROY_CERT_OBJECT_RES");
    public final static String GET_CERT_OBJECT = ExceptionMessages.getMessage("GET_CERT_OBJECT");
    public final static String GET_CERT_OBJECT_RES     = ExceptionMessages.getMessage("GET_CERT_OBJECT_RES");
    /**
     * DESTROY_KEYPAIRE_OBJECT is the last of the _RES pairs; the names keep their spelling in both
     * the field and the key.
     */
    public final static String DESTROY_KEYPAIRE_OBJECT = ExceptionMessages.getMessage("DESTROY_KEYPAIRE_OBJECT");
    public final static String DESTROY_KEYPAIRE_OBJECT_RES     = ExceptionMessages.getMessage("DESTROY_KEYPAIRE_OBJECT_RES");
    /**
     * HARD_SYM_KEY through HARD_GETKEYINFO are five name/_DES pairs. The BC_ and JNI_ groups below
     * repeat the same five suffixes, SYM_KEY, KEY_PAIR, PBE_KEY, RANDOM and GETKEYINFO, under
     * their own prefixes and keys.
     */
    public final static String HARD_SYM_KEY = ExceptionMessages.getMessage("HARD_SYM_KEY");
    public final static String HARD_SYM_KEY_DES     = ExceptionMessages.getMessage("HARD_SYM_KEY_DES");
    public final static String HARD_KEY_PAIR = ExceptionMessages.getMessage("HARD_KEY_PAIR");
    public final static String HARD_KEY_PAIR_DES     = ExceptionMessages.getMessage("HARD_KEY_PAIR_DES");
    public final static String HARD_PBE_KEY = ExceptionMessages.getMessage("HARD_PBE_KEY");
    public final static String HARD_PBE_KEY_DES     = ExceptionMessages.getMessage("HARD_PBE_KEY_DES");
    public final static String HARD_RANDOM = ExceptionMessages.getMessage("HARD_RANDOM");
    public final static String HARD_RANDOM_DES     = ExceptionMessages.getMessage("HARD_RANDOM_DES");
    public final static String HARD_GETKEYINFO = ExceptionMessages.getMessage("HARD_GETKEYINFO");
    public final static String HARD_GETKEYINFO_DES = ExceptionMessages.getMessage("HARD_GETKEYINFO_DES");
    

    /**
     * JSOFTLIB heads seven name/_DES pairs for ENCRYPT, DECRYPT, DIGEST, MAC, VERIFY_MAC, SIGN and
     * VERIFY_SIGN.
     */
    public final static String JSOFTLIB = ExceptionMessages.getMessage("JSOFTLIB");
    public final static String ENCRYPT = ExceptionMessages.getMessage("ENCRYPT");
    public final static String ENCRYPT_DES = ExceptionMessages.getMessage("ENCRYPT_DES");
    public final static String DECRYPT = ExceptionMessages.getMessage("DECRYPT");
    public final static String DECRYPT_DES = ExceptionMessages.getMessage("DECRYPT_DES");
    public final static String DIGEST = ExceptionMessages.getMessage("DIGEST");
    public final static String DIGEST_DES = ExceptionMessages.getMessage("DIGEST_DES");
    public final static String MAC = ExceptionMessages.getMessage("MAC");
    public final static String MAC_DES = ExceptionMessages.getMessage("MAC_DES");
    public final static String VERIFY_MAC = ExceptionMessages.getMessage("VERIFY_MAC");
    public final static String VERIFY_MAC_DES = ExceptionMessages.getMessage("VERIFY_MAC_DES");
    public final static String SIGN = ExceptionMessages.getMessage("SIGN");
    public final static String SIGN_DES = ExceptionMessages.getMessage("SIGN_DES");
    public final static String VERIFY_SIGN = ExceptionMessages.getMessage("VERIFY_SIGN");
    public final static String VERIFY_SIGN_DES = ExceptionMessages.getMessage("VERIFY_SIGN_DES");
    /**
     * NOT_SUP_DES has no short partner; it is a lone _DES entry, and any of the operation names
     * above can be combined with it by a caller.
     */
    public final static String NOT_SUP_DES = ExceptionMessages.getMessage("NOT_SUP_DES");
    
    
    /**
     * Same five-pair shape as the HARD_ group, with the BC_ prefix on both fields and keys.
     */
    public final static String BC_SYM_KEY = ExceptionMessages.getMessage("BC_SYM_KEY");
    public final static String BC_SYM_KEY_DES = ExceptionMessages.getMessage("BC_SYM_KEY_DES");
    public final static String BC_KEY_PAIR = ExceptionMessages.getMessage("BC_KEY_PAIR");
    public final static String BC_KEY_PAIR_DES = ExceptionMessages.getMessage("BC_KEY_PAIR_DES");
    public final static String BC_PBE_KEY = ExceptionMessages.getMessage("BC_PBE_KEY");
    public final static String BC_PBE_KEY_DES = ExceptionMessages.getMessage("BC_PBE_KEY_DES");
    public final static String BC_RANDOM = ExceptionMessages.getMessage("BC_RANDOM");
    public final static String BC_RANDOM_DES = ExceptionMessages.getMessage("BC_RANDOM_DES");
    public final static String BC_GETKEYINFO = ExceptionMessages.getMessage("BC_GETKEYINFO");
    public final static String BC_GETKEYINFO_DES = ExceptionMessages.getMessage("BC_GETKEYINFO_DES"); 
    
    
    /**
     * Same five-pair shape again, with the JNI_ prefix.
     */
    public final static String JNI_SYM_KEY = ExceptionMessages.getMessage("JNI_SYM_KEY");
    public final static String JNI_SYM_KEY_DES = ExceptionMessages.getMessage("JNI_SYM_KEY_DES");
    public final static String JNI_KEY_PAIR = ExceptionMessages.getMessage("JNI_KEY_PAIR");
    public final static String JNI_KEY_PAIR_DES = ExceptionMessages.getMessage("JNI_KEY_PAIR_DES");
    public final static String JNI_PBE_KEY = ExceptionMessages.getMessage("JNI_PBE_KEY");
    public final static String JNI_PBE_KEY_DES = ExceptionMessages.getMessage("JNI_PBE_KEY_DES");
    public final static String JNI_RANDOM = ExceptionMessages.getMessage("JNI_RANDOM");
    public final static String JNI_RANDOM_DES = ExceptionMessages.getMessage("JNI_RANDOM_DES");
    public final static String JNI_GETKEYINFO = ExceptionMessages.getMessage("JNI_GETKEYINFO");
    public final static String JNI_GETKEYINFO_DES = ExceptionMessages.getMessage("JNI_GETKEYINFO_DES");
    
    
    /**
     * PARSER heads the key-conversion group. COV_KEY, COV_SYM_KEY, COV_PRV_KEY and COV_PUB_KEY
     * each have a _DES partner.
     */
    public final static String PARSER = ExceptionMessages.getMessage("PARSER");
    public final static String COV_KEY = ExceptionMessages.getMessage("COV_KEY");
    public final static String COV_KEY_DES = ExceptionMessages.getMessage("COV_KEY_DES");
    public final static String COV_SYM_KEY = ExceptionMessages.getMessage("COV_SYM_KEY");
    public final static String COV_SYM_KEY_DES = ExceptionMessages.getMessage("COV_SYM_KEY_DES");
    public final static String COV_PRV_KEY = ExceptionMessages.getMessage("COV_PRV_KEY");
    public final static String COV_PRV_KEY_DES = ExceptionMessages.getMessage("COV_PRV_KEY_DES");
    public final static String COV_PUB_KEY = ExceptionMessages.getMessage("COV_PUB_KEY");
    public final static String COV_PUB_KEY_DES = ExceptionMessages.getMessage("COV_PUB_KEY_DES");
    /**
     * KEY_SPKI and SPKI_KEY are two separate pairs with their words reversed. The keys differ too,
     * so each pair resolves to its own text.
     */
    public final static String KEY_SPKI = ExceptionMessages.getMessage("KEY_SPKI");
    public final static String KEY_SPKI_DES = ExceptionMessages.getMessage("KEY_SPKI_DES");
    public final static String SPKI_KEY = ExceptionMessages.getMessage("SPKI_KEY");
    public final static String SPKI_KEY_DES = ExceptionMessages.getMessage("SPKI_KEY_DES");
    
    /**
     * DEROBJ_BYTES and BYTES_DEROBJ follow the same reversed-pair pattern as KEY_SPKI and
     * SPKI_KEY.
     */
    public final static String DEROBJ_BYTES = ExceptionMessages.getMessage("DEROBJ_BYTES");
    public final static String DEROBJ_BYTES_DES = ExceptionMessages.getMessage("DEROBJ_BYTES_DES");
    public final static String BYTES_DEROBJ = ExceptionMessages.getMessage("BYTES_DEROBJ");
    public final static String BYTES_DEROBJ_DES = ExceptionMessages.getMessage("BYTES_DEROBJ_DES");
    
    
    /**
     * ERR_KEY_TYPE_DES, like ERR_KEY_LEN_DES further down, is a lone _DES entry with no short-name
     * field beside it.
     */
    public final static String ERR_KEY_TYPE_DES = ExceptionMessages.getMessage("ERR_KEY_TYPE_DES");
    /**
     * COV_HARD_SOFT_KEY and COV_SOFT_HARD_KEY are distinct pairs whose names differ only in word
     * order; mixing them up picks the other text.
     */
    public final static String COV_HARD_SOFT_KEY = ExceptionMessages.getMessage("COV_HARD_SOFT_KEY");
    public final static String COV_HARD_SOFT_KEY_DES = ExceptionMessages.getMessage("COV_HARD_SOFT_KEY_DES");
    public final static String COV_SOFT_HARD_KEY = ExceptionMessages.getMessage("COV_SOFT_HARD_KEY");
    public final static String COV_SOFT_HARD_KEY_DES = ExceptionMessages.getMessage("COV_SOFT_HARD_KEY_DES");
    /**
     * ADD_ENTER_ERR, COV_CERT_ERR, OCTECT_DER_ERR, COV_ECC_KEY_ERR and COV_ECC_P10_ERR continue
     * the PARSER group as name/_DES pairs.
     */
    public final static String ADD_ENTER_ERR = ExceptionMessages.getMessage("ADD_ENTER_ERR");
    public final static String ADD_ENTER_ERR_DES = ExceptionMessages.getMessage("ADD_ENTER_ERR_DES");
    

    public final static String COV_CERT_ERR = ExceptionMessages.getMessage("COV_CERT_ERR");
    public final static String COV_CERT_ERR_DES = ExceptionMessages.getMessage("COV_CERT_ERR_DES");
    
    public final static String OCTECT_DER_ERR = ExceptionMessages.getMessage("OCTECT_DER_ERR");
    public final static String OCTECT_DER_ERR_DES = ExceptionMessages.getMessage("OCTECT_DER_ERR_DES");
    
    public final static String ERR_KEY_LEN_DES = ExceptionMessages.getMessage("ERR_KEY_LEN_DES");
    public final static String COV_ECC_KEY_ERR = ExceptionMessages.getMessage("COV_ECC_KEY_ERR");
    public final static String COV_ECC_KEY_ERR_DES = ExceptionMessages.getMessage("COV_ECC_KEY_ERR_DES");
     
    public final static String COV_ECC_P10_ERR = ExceptionMessages.getMessage("COV_ECC_P10_ERR");
    public final static String COV_ECC_P10_ERR_DES = ExceptionMessages.getMessage("COV_ECC_P10_ERR_DES");
    
    
    //X509
    public final static String X509 = ExceptionMessages.getMessage("X509");
    /**
     * These entries follow the X509 group constant declared just above. NONSUPPORT_SIGALG starts a
     * run of name/_DES pairs.
     */
    public final static String NONSUPPORT_SIGALG = ExceptionMessages.getMessage("NONSUPPORT_SIGALG");
    public final static String NONSUPPORT_SIGALG_DES = ExceptionMessages.getMessage("NONSUPPORT_SIGALG_DES");
    /**
     * The _NULL pairs from SUBJECT_NULL to PUB_KEY_NULL cover seven separate fields: subject, SN,
     * issuer, SIG_ALG, NOT_AFTER, NOT_BEFORE and PUB_KEY, each with its own keys.
     */
    public final static String SUBJECT_NULL = ExceptionMessages.getMessage("SUBJECT_NULL");
    public final static String SUBJECT_NULL_DES = ExceptionMessages.getMessage("SUBJECT_NULL_DES"); 
    public final static String SN_NULL = ExceptionMessages.getMessage("SN_NULL");
    public final static String SN_NULL_DES = ExceptionMessages.getMessage("SN_NULL_DES");
    public final static String ISSUER_NULL = ExceptionMessages.getMessage("ISSUER_NULL");
    public final static String ISSUER_NULL_DES = ExceptionMessages.getMessage("ISSUER_NULL_DES");
    public final static String SIG_ALG_NULL = ExceptionMessages.getMessage("SIG_ALG_NULL");
    public final static String SIG_ALG_NULL_DES = ExceptionMessages.getMessage("SIG_ALG_NULL_DES");
    public final static String NOT_AFTER_NULL = ExceptionMessages.getMessage("NOT_AFTER_NULL");
    public final static String NOT_AFTER_NULL_DES = ExceptionMessages.getMessage("NOT_AFTER_NULL_DES");
    public final static String NOT_BEFORE_NULL = ExceptionMessages.getMessage("NOT_BEFORE_NULL");
    public final static String NOT_BEFORE_NULL_DES = ExceptionMessages.getMessage("NOT_BEFORE_NULL_DES");
    public final static String PUB_KEY_NULL = ExceptionMessages.getMessage("PUB_KEY_NULL");
    public final static String PUB_KEY_NULL_DES = ExceptionMessages.getMessage("PUB_KEY_NULL_DES");
    /**
     * CERT_BYTES, TBSCERT_BYTES, EXTENSION_ENCODE, INIT_CERT and ENCODED_CERT close the X509 group
     * as name/_DES pairs.
     */
    public final static String CERT_BYTES = ExceptionMessages.getMessage("CERT_BYTES");
    public final static String CERT_BYTES_DES = ExceptionMessages.getMessage("CERT_BYTES_DES");
    public final static String TBSCERT_BYTES = ExceptionMessages.getMessage("TBSCERT_BYTES");
    public final static String TBSCERT_BYTES_DES = ExceptionMessages.getMessage("TBSCERT_BYTES_DES");
    public final static String EXTENSION_ENCODE = ExceptionMessages.getMessage("EXTENSION_ENCODE");
    public final static String EXTENSION_ENCODE_DES = ExceptionMessages.getMessage("EXTENSION_ENCODE_DES");
    public final static String INIT_CERT = ExceptionMessages.getMessage("INIT_CERT");
    public final static String INIT_CERT_DES = ExceptionMessages.getMessage("INIT_CERT_DES");
    public final static String ENCODED_CERT = ExceptionMessages.getMessage("ENCODED_CERT");
    public final static String ENCODED_CERT_DES = ExceptionMessages.getMessage("ENCODED_CERT_DES");
    
    //X509 CRL
	public final static String THIS_UPDATE_NULL = ExceptionMessages.getMessage("THIS_UPDATE_NULL");
	/**
	 * The CRL run mirrors part of the X509 one: THIS_UPDATE_NULL, CRL_BYTES, TBSCRL_BYTES,
	 * INIT_CRL and ENCODED_CRL line up with the certificate pairs of similar name.
	 */
	public final static String THIS_UPDATE_NULL_DES = ExceptionMessages.getMessage("THIS_UPDATE_NULL_DES");
	public final static String CRL_BYTES = ExceptionMessages.getMessage("CRL_BYTES");
	public final static String CRL_BYTES_DES = ExceptionMessages.getMessage("CRL_BYTES_DES");
	public final static String TBSCRL_BYTES = ExceptionMessages.getMessage("TBSCRL_BYTES");
	public final static String TBSCRL_BYTES_DES = ExceptionMessages.getMessage("TBSCRL_BYTES_DES");
	public final static String INIT_CRL = ExceptionMessages.getMessage("INIT_CRL");
	public final static String INIT_CRL_DES = ExceptionMessages.getMessage("INIT_CRL_DES");
	public final static String ENCODED_CRL = ExceptionMessages.getMessage("ENCODED_CRL");
	public final static String ENCODED_CRL_DES = ExceptionMessages.getMessage("ENCODED_CRL_DES");
    
    
    //X509 extension
    public final static String EXTENSION = ExceptionMessages.getMessage("EXTENSION");
    /**
     * These pairs follow the EXTENSION group constant above. SELF_EXT_ENCODING_NULL and
     * SELF_EXT_ENCODING_UNSUP are two separate pairs for the same subject.
     */
    public final static String SELF_EXT_ENCODING_NULL = ExceptionMessages.getMessage("SELF_EXT_ENCODING_NULL");
    public final static String SELF_EXT_ENCODING_NULL_DES = ExceptionMessages.getMessage("SELF_EXT_ENCODING_NULL_DES");
    public final static String SELF_EXT_ENCODING_UNSUP = ExceptionMessages.getMessage("SELF_EXT_ENCODING_UNSUP");
    public final static String SELF_EXT_ENCODING_UNSUP_DES = ExceptionMessages.getMessage("SELF_EXT_ENCODING_UNSUP_DES");
    /**
     * The EXT_ENCODING_ pairs cover a null CRL number, null data and a data type entry.
     * EXT_ENCODE_GENERALNAMES_ERR follows with a slightly different prefix, EXT_ENCODE_ rather
     * than EXT_ENCODING_.
     */
    public final static String EXT_ENCODING_CRLNUMBER_NULL = ExceptionMessages.getMessage("EXT_ENCODING_CRLNUMBER_NULL");
    public final static String EXT_ENCODING_CRLNUMBER_NULL_DES = ExceptionMessages.getMessage("EXT_ENCODING_CRLNUMBER_NULL_DES");  
    public final static String EXT_ENCODING_DATA_NULL = ExceptionMessages.getMessage("EXT_ENCODING_DATA_NULL");
    public final static String EXT_ENCODING_DATA_NULL_DES = ExceptionMessages.getMessage("EXT_ENCODING_DATA_NULL_DES"); 
    public final static String EXT_ENCODING_DATATYPE_NOT = ExceptionMessages.getMessage("EXT_ENCODING_DATATYPE_NOT");
    public final static String EXT_ENCODING_DATATYPE_NOT_DES = ExceptionMessages.getMessage("EXT_ENCODING_DATATYPE_NOT_DES");     
    public final static String EXT_ENCODE_GENERALNAMES_ERR = ExceptionMessages.getMessage("EXT_ENCODE_GENERALNAMES_ERR");
    public final static String EXT_ENCODE_GENERALNAMES_ERR_DES = ExceptionMessages.getMessage("EXT_ENCODE_GENERALNAMES_ERR_DES");
    /**
     * From CONSTRUCT_KEY_USAGE_ERR onward, every CONSTRUCT_ entry has an _ERR name and an _ERR_DES
     * partner, one pair per extension kind.
     */
    public final static String CONSTRUCT_KEY_USAGE_ERR = ExceptionMessages.getMessage("CONSTRUCT_KEY_USAGE_ERR");
    public final static String CONSTRUCT_KEY_USAGE_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_KEY_USAGE_ERR_DES");    
    public final static String CONSTRUCT_INSURANCE_NUMBER_ERR = ExceptionMessages.getMessage("CONSTRUCT_INSURANCE_NUMBER_ERR");
    public final static String CONSTRUCT_INSURANCE_NUMBER_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_INSURANCE_NUMBER_ERR_DES");
    public final static String CONSTRUCT_ICREGISTRATION_NUMBER_ERR = ExceptionMessages.getMessage("CONSTRUCT_ICREGISTRATION_NUMBER_ERR");
    public final static String CONSTRUCT_ICREGISTRATION_NUMBER_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_ICREGISTRATION_NUMBER_ERR_DES");    
    public final static String CONSTRUCT_ORGANIZATION_CODE_ERR = ExceptionMessages.getMessage("CONSTRUCT_ORGANIZATION_CODE_ERR");
    public final static String CONSTRUCT_ORGANIZATION_CODE_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_ORGANIZATION_CODE_ERR_DES");   
    public final static String CONSTRUCT_TAXATION_NUMBER_ERR = ExceptionMessages.getMessage("CONSTRUCT_TAXATION_NUMBER_ERR");
    public final static String CONSTRUCT_TAXATION_NUMBER_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_TAXATION_NUMBER_ERR_DES");    
    public final static String CONSTRUCT_IDENTIFY_CODE_ERR = ExceptionMessages.getMessage("CONSTRUCT_IDENTIFY_CODE_ERR");
    public final static String CONSTRUCT_IDENTIFY_CODE_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_IDENTIFY_CODE_ERR_DES");   
    /**
     * The self-defined extension has four separate CONSTRUCT_SELFDEF_EXTENSION_ pairs, ending in
     * OIDERR, STRINGERR, EXTENSIONERR and plain ERR, spread through this run.
     */
    public final static String CONSTRUCT_SELFDEF_EXTENSION_OIDERR = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_OIDERR");
    public final static String CONSTRUCT_SELFDEF_EXTENSION_OIDERR_DES = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_OIDERR_DES"); 
    public final static String CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR = ExceptionMessages.getMessage("CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR");
    public final static String CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR_DES"); 
    public final static String CONSTRUCT_CERTIFICATE_POLICIES_ERR = ExceptionMessages.getMessage("CONSTRUCT_CERTIFICATE_POLICIES_ERR");
    public final static String CONSTRUCT_CERTIFICATE_POLICIES_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_CERTIFICATE_POLICIES_ERR_DES");  
    public final static String CONSTRUCT_BASIC_CONSTRAINTS_ERR = ExceptionMessages.getMessage("CONSTRUCT_BASIC_CONSTRAINTS_ERR");
    public final static String CONSTRUCT_BASIC_CONSTRAINTS_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_BASIC_CONSTRAINTS_ERR_DES");  
    public final static String CONSTRUCT_POLICY_CONSTRAINTS_ERR = ExceptionMessages.getMessage("CONSTRUCT_POLICY_CONSTRAINTS_ERR");
    public final static String CONSTRUCT_POLICY_CONSTRAINTS_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_POLICY_CONSTRAINTS_ERR_DES");    
    public final static String CONSTRUCT_POLICY_MAPPINGS_ERR = ExceptionMessages.getMessage("CONSTRUCT_POLICY_MAPPINGS_ERR");
    public final static String CONSTRUCT_POLICY_MAPPINGS_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_POLICY_MAPPINGS_ERR_DES");
    public final static String CONSTRUCT_EXTENDED_KEY_USAGE_ERR = ExceptionMessages.getMessage("CONSTRUCT_EXTENDED_KEY_USAGE_ERR");
    public final static String CONSTRUCT_EXTENDED_KEY_USAGE_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_EXTENDED_KEY_USAGE_ERR_DES");  
    public final static String CONSTRUCT_NAME_CONSTRAINTS_ERR = ExceptionMessages.getMessage("CONSTRUCT_NAME_CONSTRAINTS_ERR");
    public final static String CONSTRUCT_NAME_CONSTRAINTS_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_NAME_CONSTRAINTS_ERR_DES");
    public final static String CONSTRUCT_CRL_DIST_POINT_ERR = ExceptionMessages.getMessage("CONSTRUCT_CRL_DIST_POINT_ERR");
    public final static String CONSTRUCT_CRL_DIST_POINT_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_CRL_DIST_POINT_ERR_DES");
    public final static String CONSTRUCT_SUBJECT_ALT_NAME_ERR = ExceptionMessages.getMessage("CONSTRUCT_SUBJECT_ALT_NAME_ERR");
    public final static String CONSTRUCT_SUBJECT_ALT_NAME_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_SUBJECT_ALT_NAME_ERR_DES"); 
    public final static String CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR = ExceptionMessages.getMessage("CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR");
    public final static String CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR_DES");   
    public final static String CONSTRUCT_SELFDEF_EXTENSION_STRINGERR = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_STRINGERR");
    public final static String CONSTRUCT_SELFDEF_EXTENSION_STRINGERR_DES = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_STRINGERR_DES"); 
    public final static String CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR");
    public final static String CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR_DES = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR_DES");
    public final static String CONSTRUCT_SELFDEF_EXTENSION_ERR = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_ERR");
    public final static String CONSTRUCT_SELFDEF_EXTENSION_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_SELFDEF_EXTENSION_ERR_DES"); 
    public final static String CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR = ExceptionMessages.getMessage("CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR");
    public final static String CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR_DES"); 
    /**
     * CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR keeps its field spelling in the key as well, so
     * code must use it exactly as written.
     */
    public final static String CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR = ExceptionMessages.getMessage("CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR");
    public final static String CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR_DES = ExceptionMessages.getMessage("CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR_DES"); 

    
    
    
    //pkcs
    public final static String PKCS = ExceptionMessages.getMessage("PKCS");
    //P7
    public final static String GEN_P7B_ERR = ExceptionMessages.getMessage("GEN_P7B_ERR");
    /**
     * These are the P7B pairs, listed under the PKCS group constant and GEN_P7B_ERR declared just
     * above.
     */
    public final static String GEN_P7B_ERR_DES = ExceptionMessages.getMessage("GEN_P7B_ERR_DES");
    public final static String PARSE_P7B_ERR = ExceptionMessages.getMessage("PARSE_P7B_ERR");
    public final static String PARSE_P7B_ERR_DES = ExceptionMessages.getMessage("PARSE_P7B_ERR_DES");
    /**
     * PARSE_P7B_ERR has two partner texts, PARSE_P7B_ERR_DES and this _FORMAT_DES variant, so a
     * caller chooses between them under the same short name.
     */
    public final static String PARSE_P7B_ERR_FORMAT_DES = ExceptionMessages.getMessage("PARSE_P7B_ERR_FORMAT_DES");
    
    //P10
    public final static String GEN_P10_ERR = ExceptionMessages.getMessage("GEN_P10_ERR");
    /**
     * GEN_P10_ERR pairs with four partner texts: the general _DES and three GEN_P10_NO_ variants
     * for subject, public key and signing key.
     */
    public final static String GEN_P10_ERR_DES = ExceptionMessages.getMessage("GEN_P10_ERR_DES");
    public final static String GEN_P10_NO_SUBJECT_DES = ExceptionMessages.getMessage("GEN_P10_NO_SUBJECT_DES");
    public final static String GEN_P10_NO_PUBKEY_DES = ExceptionMessages.getMessage("GEN_P10_NO_PUBKEY_DES");
    public final static String GEN_P10_NO_SIGNKEY_DES = ExceptionMessages.getMessage("GEN_P10_NO_SIGNKEY_DES");
    
    /**
     * PARSE_P10_ERR has a general _DES and a VERIFY_SIG variant.
     */
    public final static String PARSE_P10_ERR = ExceptionMessages.getMessage("PARSE_P10_ERR");
    public final static String PARSE_P10_ERR_DES = ExceptionMessages.getMessage("PARSE_P10_ERR_DES");
    public final static String PARSE_P10_ERR_VERIFY_SIG_DES = ExceptionMessages.getMessage("PARSE_P10_ERR_VERIFY_SIG_DES");
    /**
     * PARSE_P10_ERR_ATTRI_ID stands alone, with no _DES partner.
     */
    public final static String PARSE_P10_ERR_ATTRI_ID = ExceptionMessages.getMessage("PARSE_P10_ERR_ATTRI_ID");
    
    //PKCS7
    public final static String PARSE_P7_SIGNEDDATA_ERR = ExceptionMessages.getMessage("PARSE_P7_SIGNEDDATA_ERR");
    /**
     * PARSE_P7_SIGNEDDATA_ERR shares its short name between a parse description and a
     * VERIFY_P7_SIGNEDDATA_ERR_DES text; the SM2 pairs below follow the same three-field pattern.
     */
    public final static String PARSE_P7_SIGNEDDATA_ERR_DES = ExceptionMessages.getMessage("PARSE_P7_SIGNEDDATA_ERR_DES");
    public final static String VERIFY_P7_SIGNEDDATA_ERR_DES = ExceptionMessages.getMessage("VERIFY_P7_SIGNEDDATA_ERR_DES");
    public final static String PARSE_SM2_SIGNEDDATA_ERR = ExceptionMessages.getMessage("PARSE_SM2_SIGNEDDATA_ERR");
    public final static String PARSE_SM2_SIGNEDDATA_ERR_DES = ExceptionMessages.getMessage("PARSE_SM2_SIGNEDDATA_ERR_DES");
    public final static String VERIFY_SM2_SIGNEDDATA_ERR_DES = ExceptionMessages.getMessage("VERIFY_SM2_SIGNEDDATA_ERR_DES");
    
    
    //PKCS12
    public final static String LOAD_P12_ERR = ExceptionMessages.getMessage("LOAD_P12_ERR");
    /**
     * PKCS12 group: load, decrypt, private-key, public-certificate and generate each get an _ERR
     * name and an _ERR_DES partner.
     */
    public final static String LOAD_P12_ERR_DES = ExceptionMessages.getMessage("LOAD_P12_ERR_DES");
    
    public final static String DECRYPT_P12_ERR = ExceptionMessages.getMessage("DECRYPT_P12_ERR");
    public final static String DECRYPT_P12_ERR_DES = ExceptionMessages.getMessage("DECRYPT_P12_ERR_DES");
    
    public final static String P12_GETPRVKEY_ERR = ExceptionMessages.getMessage("P12_GETPRVKEY_ERR");
    public final static String P12_GETPRVKEY_ERR_DES = ExceptionMessages.getMessage("P12_GETPRVKEY_ERR_DES");
    
    public final static String P12_GETPUBCERT_ERR = ExceptionMessages.getMessage("P12_GETPUBCERT_ERR");
    public final static String P12_GETPUBCERT_ERR_DES = ExceptionMessages.getMessage("P12_GETPUBCERT_ERR_DES");
    
    public final static String P12_GENERATE_ERR = ExceptionMessages.getMessage("P12_GENERATE_ERR");
    public final static String P12_GENERATE_ERR_DES = ExceptionMessages.getMessage("P12_GENERATE_ERR_DES");
    
    //PKCS7
    public final static String UNSUPPORT_ENCRYPT_MECH_ERR = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_MECH_ERR");
    /**
     * UNSUPPORT_ENCRYPT_MECH_ERR, NULL_CBC_PARAM_ERR, UNSUPPORT_KEY_TYPE_ERR and
     * UNSUPPORT_DECRYPT_ALG_ERR are further name/_DES pairs under a second PKCS7 label.
     */
    public final static String UNSUPPORT_ENCRYPT_MECH_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_MECH_ERR_DES");
    
    public final static String NULL_CBC_PARAM_ERR = ExceptionMessages.getMessage("NULL_CBC_PARAM_ERR");
    public final static String NULL_CBC_PARAM_ERR_DES = ExceptionMessages.getMessage("NULL_CBC_PARAM_ERR_DES");
    
    public final static String UNSUPPORT_KEY_TYPE_ERR = ExceptionMessages.getMessage("UNSUPPORT_KEY_TYPE_ERR");
    public final static String UNSUPPORT_KEY_TYPE_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_KEY_TYPE_ERR_DES");
    
    public final static String UNSUPPORT_DECRYPT_ALG_ERR = ExceptionMessages.getMessage("UNSUPPORT_DECRYPT_ALG_ERR");
    public final static String UNSUPPORT_DECRYPT_ALG_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_DECRYPT_ALG_ERR_DES");
    
    //PKCS7 BEGIN
    public final static String PARSE_P7_GENERATESIGNEDDATA_ERR = ExceptionMessages.getMessage("PARSE_P7_GENERATESIGNEDDATA_ERR");
    /**
     * This _DES partner belongs to PARSE_P7_GENERATESIGNEDDATA_ERR, declared just above. Its
     * initializer has no space before the equals sign, which makes no difference to the value.
     */
    public final static String PARSE_P7_GENERATESIGNEDDATA_ERR_DES= ExceptionMessages.getMessage("PARSE_P7_GENERATESIGNEDDATA_ERR_DES");
    
    /**
     * NULL_ENCRYPT_CERTS_ERR, UNSUPPORT_ENCRYPT_TYPE_ERR, NULL_ENCRYPT_CONTENT_ERR and
     * NULL_PBE_PARAM_ERR are name/_DES pairs.
     */
    public final static String NULL_ENCRYPT_CERTS_ERR = ExceptionMessages.getMessage("NULL_ENCRYPT_CERTS_ERR");
    public final static String NULL_ENCRYPT_CERTS_ERR_DES = ExceptionMessages.getMessage("NULL_ENCRYPT_CERTS_ERR_DES");
    
    public final static String UNSUPPORT_ENCRYPT_TYPE_ERR = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_TYPE_ERR");
    public final static String UNSUPPORT_ENCRYPT_TYPE_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_TYPE_ERR_DES");
    
    public final static String NULL_ENCRYPT_CONTENT_ERR = ExceptionMessages.getMessage("NULL_ENCRYPT_CONTENT_ERR");
    public final static String NULL_ENCRYPT_CONTENT_ERR_DES = ExceptionMessages.getMessage("NULL_ENCRYPT_CONTENT_ERR_DES");
    
    public final static String NULL_PBE_PARAM_ERR = ExceptionMessages.getMessage("NULL_PBE_PARAM_ERR");
    public final static String NULL_PBE_PARAM_ERR_DES = ExceptionMessages.getMessage("NULL_PBE_PARAM_ERR_DES");
    
    
    /**
     * PARSE_P7_ENCRYPTDATA_ERR, NULL_P7_RECIPIENTCERT_ERR, FAIL_P7_GENERATEKEY_ERR and
     * UNSUPPORT_ENCRYPT_ALG_ERR continue the run.
     */
    public final static String PARSE_P7_ENCRYPTDATA_ERR = ExceptionMessages.getMessage("PARSE_P7_ENCRYPTDATA_ERR");
    public final static String PARSE_P7_ENCRYPTDATA_ERR_DES= ExceptionMessages.getMessage("PARSE_P7_ENCRYPTDATA_ERR_DES");
    
    public final static String NULL_P7_RECIPIENTCERT_ERR = ExceptionMessages.getMessage("NULL_P7_RECIPIENTCERT_ERR");
    public final static String NULL_P7_RECIPIENTCERT_ERR_DES = ExceptionMessages.getMessage("NULL_P7_RECIPIENTCERT_ERR_DES");
    
    public final static String FAIL_P7_GENERATEKEY_ERR = ExceptionMessages.getMessage("FAIL_P7_GENERATEKEY_ERR");
    public final static String FAIL_P7_GENERATEKEY_ERR_DES = ExceptionMessages.getMessage("FAIL_P7_GENERATEKEY_ERR_DES");
    
    public final static String UNSUPPORT_ENCRYPT_ALG_ERR = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_ALG_ERR");
    public final static String UNSUPPORT_ENCRYPT_ALG_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_ALG_ERR_DES");
    
    
    /**
     * The P7_ENVELOP_ pairs cover a null CBC entry, a generate failure, a parse failure and a null
     * parse entry, each keyed separately.
     */
    public final static String NULL_P7_ENVELOP_CBC_ERR = ExceptionMessages.getMessage("NULL_P7_ENVELOP_CBC_ERR");
    public final static String NULL_P7_ENVELOP_CBC_ERR_DES = ExceptionMessages.getMessage("NULL_P7_ENVELOP_CBC_ERR_DES");
    
    
    public final static String FAIL_P7_ENVELOP_GENERATE_ERR = ExceptionMessages.getMessage("FAIL_P7_ENVELOP_GENERATE_ERR");
    public final static String FAIL_P7_ENVELOP_GENERATE_ERR_DES = ExceptionMessages.getMessage("FAIL_P7_ENVELOP_GENERATE_ERR_DES");
    
    public final static String FAIL_P7_ENVELOP_PARSE_ERR = ExceptionMessages.getMessage("FAIL_P7_ENVELOP_PARSE_ERR");
    public final static String FAIL_P7_ENVELOP_PARSE_ERR_DES = ExceptionMessages.getMessage("FAIL_P7_ENVELOP_PARSE_ERR_DES");
    
    public final static String NULL_P7_ENVELOP_PARSE_ERR = ExceptionMessages.getMessage("NULL_P7_ENVELOP_PARSE_ERR");
    public final static String NULL_P7_ENVELOP_PARSE_ERR_DES = ExceptionMessages.getMessage("NULL_P7_ENVELOP_PARSE_ERR_DES");
    
    
    /**
     * NULL_P7_SIGNANDENVELOP_CERT_ERR has two partner texts; the _PARSER_ERR_DES variant comes
     * next.
     */
    public final static String NULL_P7_SIGNANDENVELOP_CERT_ERR = ExceptionMessages.getMessage("NULL_P7_SIGNANDENVELOP_CERT_ERR");
    public final static String NULL_P7_SIGNANDENVELOP_CERT_ERR_DES = ExceptionMessages.getMessage("NULL_P7_SIGNANDENVELOP_CERT_ERR_DES");
    public final static String NULL_P7_SIGNANDENVELOP_CERT_PARSER_ERR_DES = ExceptionMessages.getMessage("NULL_P7_SIGNANDENVELOP_CERT_PARSER_ERR_DES");
    
    public final static String FAIL_P7_SIGNANDENVELOP_PARSE_ERR = ExceptionMessages.getMessage("FAIL_P7_SIGNANDENVELOP_PARSE_ERR");
    public final static String FAIL_P7_SIGNANDENVELOP_PARSE_ERR_DES = ExceptionMessages.getMessage("FAIL_P7_SIGNANDENVELOP_PARSE_ERR_DES");
    
    
    public final static String FAIL_P7_SIGNANDENVELOP_GENERATE_ERR = ExceptionMessages.getMessage("FAIL_P7_SIGNANDENVELOP_GENERATE_ERR");
    public final static String FAIL_P7_SIGNANDENVELOP_GENERATE_ERR_DES = ExceptionMessages.getMessage("FAIL_P7_SIGNANDENVELOP_GENERATE_ERR_DES");
    
    /**
     * UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR likewise has a plain _DES and a _PARSER_ERR_DES
     * partner.
     */
    public final static String UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR");
    public final static String UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR_DES");
    public final static String UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_PARSER_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_PARSER_ERR_DES");
    
    public final static String NULL_P7_SIGNANDENVELOP_DATA_ERR = ExceptionMessages.getMessage("NULL_P7_SIGNANDENVELOP_DATA_ERR");
    public final static String NULL_P7_SIGNANDENVELOP_DATA_ERR_DES = ExceptionMessages.getMessage("NULL_P7_SIGNANDENVELOP_DATA_ERR_DES");
    
    /**
     * The three NOT_..._DATA_TYPE_ERR pairs differ only in the data-type word: SIGNED, ENVELOPED
     * and SIGN_ENV.
     */
    public final static String NOT_SIGNED_DATA_TYPE_ERR = ExceptionMessages.getMessage("NOT_SIGNED_DATA_TYPE_ERR");
    public final static String NOT_SIGNED_DATA_TYPE_ERR_DES = ExceptionMessages.getMessage("NOT_SIGNED_DATA_TYPE_ERR_DES");
    
    public final static String NOT_ENVELOPED_DATA_TYPE_ERR = ExceptionMessages.getMessage("NOT_ENVELOPED_DATA_TYPE_ERR");
    public final static String NOT_ENVELOPED_DATA_TYPE_ERR_DES = ExceptionMessages.getMessage("NOT_ENVELOPED_DATA_TYPE_ERR_DES");
    
    public final static String NOT_SIGN_ENV_DATA_TYPE_ERR = ExceptionMessages.getMessage("NOT_SIGN_ENV_DATA_TYPE_ERR");
    public final static String NOT_SIGN_ENV_DATA_TYPE_ERR_DES = ExceptionMessages.getMessage("NOT_SIGN_ENV_DATA_TYPE_ERR_DES");
    
    /**
     * ENVELOP_, SIGNEDDATA_ and SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR are three separate
     * pairs. They are split by the lone UNSUPPORT_SIGNED_ALG_SIGNANDENVELOP_ERR_DES, which has no
     * short partner.
     */
    public final static String ENVELOP_CERTIFICATE_NOT_MATCH_ERR = ExceptionMessages.getMessage("ENVELOP_CERTIFICATE_NOT_MATCH_ERR");
    public final static String ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES = ExceptionMessages.getMessage("ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES");
    
    public final static String SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR = ExceptionMessages.getMessage("SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR");
    public final static String SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR_DES = ExceptionMessages.getMessage("SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR_DES");
    
    
    public final static String UNSUPPORT_SIGNED_ALG_SIGNANDENVELOP_ERR_DES = ExceptionMessages.getMessage("UNSUPPORT_SIGNED_ALG_SIGNANDENVELOP_ERR_DES");
    
    public final static String SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR = ExceptionMessages.getMessage("SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR");
    public final static String SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES = ExceptionMessages.getMessage("SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES");
    
    /**
     * The CRYPTO_API_SIGNED_AND_ENVELOP pairs cover parse failure, null parse input, a certificate
     * mismatch, an unsupported encrypt algorithm and a signature check, each with name and _DES.
     */
    public final static String FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR = ExceptionMessages.getMessage("FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR");
    public final static String FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES = ExceptionMessages.getMessage("FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES");
    
    public final static String NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR = ExceptionMessages.getMessage("NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR");
    public final static String NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES = ExceptionMessages.getMessage("NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES");
    
    
    public final static String CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR = ExceptionMessages.getMessage("CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR");
    public final static String CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES = ExceptionMessages.getMessage("CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES");
    
    public final static String CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR = ExceptionMessages.getMessage("CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR");
    public final static String CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR_DES = ExceptionMessages.getMessage("CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR_DES");
    
    public final static String CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR = ExceptionMessages.getMessage("CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR");
    public final static String CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR_DES = ExceptionMessages.getMessage("CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR_DES");

    /**
     * The GEN_CRYPTO_API_SIGNED_AND_ENVELOP pairs cover a general generate error and a null
     * recipient certificate.
     */
    public final static String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR = ExceptionMessages.getMessage("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR");
    public final static String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR_DES = ExceptionMessages.getMessage("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR_DES");
    
    public final static String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR = ExceptionMessages.getMessage("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR");
    public final static String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR_DES = ExceptionMessages.getMessage("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR_DES");
    
    
    //pkcs7end 
    
    //CMSEnveloped
    public final static String LOAD_CMS_ENVELOP_ERR = ExceptionMessages.getMessage("LOAD_CMS_ENVELOP_ERR");
    /**
     * CMSEnveloped group: LOAD_CMS_ENVELOP_ERR, PARSER_CMS_ENVELOP_ERR and
     * PARSER_CMS_ENVELOP_NULL_SRC_ERR as name/_DES pairs.
     */
    public final static String LOAD_CMS_ENVELOP_ERR_DES = ExceptionMessages.getMessage("LOAD_CMS_ENVELOP_ERR_DES");
    
    public final static String PARSER_CMS_ENVELOP_ERR = ExceptionMessages.getMessage("PARSER_CMS_ENVELOP_ERR");
    public final static String PARSER_CMS_ENVELOP_ERR_DES = ExceptionMessages.getMessage("PARSER_CMS_ENVELOP_ERR_DES");
    
    public final static String PARSER_CMS_ENVELOP_NULL_SRC_ERR = ExceptionMessages.getMessage("PARSER_CMS_ENVELOP_NULL_SRC_ERR");
    public final static String PARSER_CMS_ENVELOP_NULL_SRC_ERR_DES = ExceptionMessages.getMessage("PARSER_CMS_ENVELOP_NULL_SRC_ERR_DES");
    //cmsend
    
    public final static String RE_SIGN_NULL_SRC_ERR = ExceptionMessages.getMessage("RE_SIGN_NULL_SRC_ERR");
    /**
     * RE_SIGN_NULL_SRC_ERR and RE_SIGN_NULL_SIGN_ERR differ only in SRC versus SIGN.
     */
    public final static String RE_SIGN_NULL_SRC_ERR_DES = ExceptionMessages.getMessage("RE_SIGN_NULL_SRC_ERR_DES");
    
    public final static String RE_SIGN_NULL_SIGN_ERR = ExceptionMessages.getMessage("RE_SIGN_NULL_SIGN_ERR");
    public final static String RE_SIGN_NULL_SIGN_ERR_DES = ExceptionMessages.getMessage("RE_SIGN_NULL_SIGN_ERR_DES");
    
    /**
     * VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR and VERIFY_P7_SIGNEDDATA_READ_SRC_ERR are two more
     * signed-data pairs. NOTFUND is spelled the same in field and key.
     */
    public final static String VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR = ExceptionMessages.getMessage("VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR");
    public final static String VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES = ExceptionMessages.getMessage("VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES");
    
    public final static String VERIFY_P7_SIGNEDDATA_READ_SRC_ERR = ExceptionMessages.getMessage("VERIFY_P7_SIGNEDDATA_READ_SRC_ERR");
    public final static String VERIFY_P7_SIGNEDDATA_READ_SRC_ERR_DES = ExceptionMessages.getMessage("VERIFY_P7_SIGNEDDATA_READ_SRC_ERR_DES");
    
    /**
     * GEN_RECIPIENT_ERR, HASH_ALG_NOTMATCH_ERR and GEN_SIGN_PRIKEY_TYPE_ERR are name/_DES pairs
     * placed after the CMS group.
     */
    public final static String GEN_RECIPIENT_ERR = ExceptionMessages.getMessage("GEN_RECIPIENT_ERR");
    public final static String GEN_RECIPIENT_ERR_DES = ExceptionMessages.getMessage("GEN_RECIPIENT_ERR_DES");
    //pkcs7 end
    
    public final static String HASH_ALG_NOTMATCH_ERR = ExceptionMessages.getMessage("HASH_ALG_NOTMATCH_ERR");
    public final static String HASH_ALG_NOTMATCH_ERR_DES = ExceptionMessages.getMessage("HASH_ALG_NOTMATCH_ERR_DES");
    
    public final static String GEN_SIGN_PRIKEY_TYPE_ERR = ExceptionMessages.getMessage("GEN_SIGN_PRIKEY_TYPE_ERR");
    public final static String GEN_SIGN_PRIKEY_TYPE_ERR_DES = ExceptionMessages.getMessage("GEN_SIGN_PRIKEY_TYPE_ERR_DES");
    
    /**
     * CERT_PAIR is a group constant followed by two name/_DES pairs, CERT_PAIR_BYTES_ERR and
     * INIT_CERT_PAIR_ERR.
     */
    public final static String CERT_PAIR = ExceptionMessages.getMessage("CERT_PAIR");
    public final static String CERT_PAIR_BYTES_ERR = ExceptionMessages.getMessage("CERT_PAIR_BYTES_ERR");
    public final static String CERT_PAIR_BYTES_ERR_DES = ExceptionMessages.getMessage("CERT_PAIR_BYTES_ERR_DES");
    public final static String INIT_CERT_PAIR_ERR = ExceptionMessages.getMessage("INIT_CERT_PAIR_ERR");
    public final static String INIT_CERT_PAIR_ERR_DES = ExceptionMessages.getMessage("INIT_CERT_PAIR_ERR_DES");
    
    // OCSP 
    public final static String OCSP = ExceptionMessages.getMessage("OCSP");
    /**
     * These pairs follow the OCSP group constant declared above. Request-side entries such as
     * REQLIST, INIT_OCSP_REQ, GET_CERT_FROM_REQ and VERIFY_OCSP_REQ_SIGN come first.
     */
    public final static String GEN_OCSP_REQLIST_ERR = ExceptionMessages.getMessage("GEN_OCSP_REQLIST_ERR");
    public final static String GEN_OCSP_REQLIST_ERR_DES = ExceptionMessages.getMessage("GEN_OCSP_REQLIST_ERR_DES");
    
    public final static String INIT_OCSP_REQ_ERR = ExceptionMessages.getMessage("INIT_OCSP_REQ_ERR");
    public final static String INIT_OCSP_REQ_ERR_DES = ExceptionMessages.getMessage("INIT_OCSP_REQ_ERR_DES");
    
    public final static String GET_CERT_FROM_REQ_ERR = ExceptionMessages.getMessage("GET_CERT_FROM_REQ_ERR");
    public final static String GET_CERT_FROM_REQ_ERR_DES = ExceptionMessages.getMessage("GET_CERT_FROM_REQ_ERR_DES");
    
    public final static String VERIFY_OCSP_REQ_SIGN_ERR = ExceptionMessages.getMessage("VERIFY_OCSP_REQ_SIGN_ERR");
    public final static String VERIFY_OCSP_REQ_SIGN_ERR_DES = ExceptionMessages.getMessage("VERIFY_OCSP_REQ_SIGN_ERR_DES");
    
    public final static String GET_OCSP_REQ_ENCODE_ERR = ExceptionMessages.getMessage("GET_OCSP_REQ_ENCODE_ERR");
    public final static String GET_OCSP_REQ_ENCODE_ERR_DES = ExceptionMessages.getMessage("GET_OCSP_REQ_ENCODE_ERR_DES");
    
    /**
     * Response-side pairs follow: BASIC_OCSP_RESP encoding, response signature check, certificate
     * from response, signing and response list.
     */
    public final static String GET_BASIC_OCSP_RESP_ENCODE_ERR = ExceptionMessages.getMessage("GET_BASIC_OCSP_RESP_ENCODE_ERR");
    public final static String GET_BASIC_OCSP_RESP_ENCODE_ERR_DES = ExceptionMessages.getMessage("GET_BASIC_OCSP_RESP_ENCODE_ERR_DES");
    
    public final static String VERIFY_OCSP_RESP_SIGN_ERR = ExceptionMessages.getMessage("VERIFY_OCSP_RESP_SIGN_ERR");
    public final static String VERIFY_OCSP_RESP_SIGN_ERR_DES = ExceptionMessages.getMessage("VERIFY_OCSP_RESP_SIGN_ERR_DES");
    
    public final static String GET_CERT_FROM_RESP_ERR = ExceptionMessages.getMessage("GET_CERT_FROM_RESP_ERR");
    public final static String GET_CERT_FROM_RESP_ERR_DES = ExceptionMessages.getMessage("GET_CERT_FROM_RESP_ERR_DES");
    
    public final static String SIGN_RESP_ERR = ExceptionMessages.getMessage("SIGN_RESP_ERR");
    public final static String SIGN_RESP_ERR_DES = ExceptionMessages.getMessage("SIGN_RESP_ERR_DES");
    
    public final static String GEN_OCSP_RESPLIST_ERR = ExceptionMessages.getMessage("GEN_OCSP_RESPLIST_ERR");
    public final static String GEN_OCSP_RESPLIST_ERR_DES = ExceptionMessages.getMessage("GEN_OCSP_RESPLIST_ERR_DES");
    
    /**
     * GEN_CERT_ID_ERR, GEN_RESP_ID_ERR and GEN_OCSP_TBSREQ_ERR are pairs for building identifiers
     * and the TBS request.
     */
    public final static String GEN_CERT_ID_ERR = ExceptionMessages.getMessage("GEN_CERT_ID_ERR");
    public final static String GEN_CERT_ID_ERR_DES = ExceptionMessages.getMessage("GEN_CERT_ID_ERR_DES");
    
    public final static String GEN_RESP_ID_ERR = ExceptionMessages.getMessage("GEN_RESP_ID_ERR");
    public final static String GEN_RESP_ID_ERR_DES = ExceptionMessages.getMessage("GEN_RESP_ID_ERR_DES");
    
    public final static String GEN_OCSP_TBSREQ_ERR = ExceptionMessages.getMessage("GEN_OCSP_TBSREQ_ERR");
    public final static String GEN_OCSP_TBSREQ_ERR_DES = ExceptionMessages.getMessage("GEN_OCSP_TBSREQ_ERR_DES");
    
    public final static String GET_OCSP_RESP_ENCODE_ERR = ExceptionMessages.getMessage("GET_OCSP_RESP_ENCODE_ERR");
    public final static String GET_OCSP_RESP_ENCODE_ERR_DES = ExceptionMessages.getMessage("GET_OCSP_RESP_ENCODE_ERR_DES");
    
    public final static String GET_BASIC_OCSP_RESP_FROM_RESP_ERR = ExceptionMessages.getMessage("GET_BASIC_OCSP_RESP_FROM_RESP_ERR");
    public final static String GET_BASIC_OCSP_RESP_FROM_RESP_ERR_DES = ExceptionMessages.getMessage("GET_BASIC_OCSP_RESP_FROM_RESP_ERR_DES");
    
    /**
     * GET_TBS_ResponseData_ERR and GET_TBSRequest_ERR use mixed case in both the field and the
     * key, so references must match that case exactly.
     */
    public final static String GET_TBS_ResponseData_ERR = ExceptionMessages.getMessage("GET_TBS_ResponseData_ERR");
    public final static String GET_TBS_ResponseData_ERR_DES = ExceptionMessages.getMessage("GET_TBS_ResponseData_ERR_DES");
    
    public final static String GET_PRODUCEDAT_ERR = ExceptionMessages.getMessage("GET_PRODUCEDAT_ERR");
    public final static String GET_PRODUCEDAT_ERR_DES = ExceptionMessages.getMessage("GET_PRODUCEDAT_ERR_DES");
    
    public final static String GET_TBSRequest_ERR = ExceptionMessages.getMessage("GET_TBSRequest_ERR");
    public final static String GET_TBSRequest_ERR_DES = ExceptionMessages.getMessage("GET_TBSRequest_ERR_DES");
    
    /**
     * GET_EXT_VALUE_ERR and INIT_OCSP_RESP_ERR are pairs between the encoding entries and the
     * time-related ones.
     */
    public final static String GET_EXT_VALUE_ERR = ExceptionMessages.getMessage("GET_EXT_VALUE_ERR");
    public final static String GET_EXT_VALUE_ERR_DES = ExceptionMessages.getMessage("GET_EXT_VALUE_ERR_DES");
    
    public final static String INIT_OCSP_RESP_ERR = ExceptionMessages.getMessage("INIT_OCSP_RESP_ERR");
    public final static String INIT_OCSP_RESP_ERR_DES = ExceptionMessages.getMessage("INIT_OCSP_RESP_ERR_DES");
    
    
    /**
     * The last three OCSP pairs cover revoke time, this update and next update.
     * GET_NEXT_UPDATE_ERR_DES is the final constant resolved during class initialization.
     */
    public final static String GET_REVOKE_TIME_ERR = ExceptionMessages.getMessage("GET_REVOKE_TIME_ERR");
    public final static String GET_REVOKE_TIME_ERR_DES = ExceptionMessages.getMessage("GET_REVOKE_TIME_ERR_DES");
    
    public final static String GET_THIS_UPDATE_ERR = ExceptionMessages.getMessage("GET_THIS_UPDATE_ERR");
    public final static String GET_THIS_UPDATE_ERR_DES = ExceptionMessages.getMessage("GET_THIS_UPDATE_ERR_DES");
    
    public final static String GET_NEXT_UPDATE_ERR = ExceptionMessages.getMessage("GET_NEXT_UPDATE_ERR");
    public final static String GET_NEXT_UPDATE_ERR_DES = ExceptionMessages.getMessage("GET_NEXT_UPDATE_ERR_DES");
    /**
     * Replaces only the message, so errorCode keeps its default "851001" and innerException stays
     * null.
     */
    public CryptoSdkException(String eMsg) {
        this.errorMessage = eMsg;
    }

    /**
     * Stores both strings exactly as given, with no check for null or for CODE_PREFIX. new
     * CryptoSdkException("85x", m) yields errorCode "85x".
     */
    public CryptoSdkException(String eCode, String eMsg) {
        this.errorCode = eCode;
        this.errorMessage = eMsg;
    }
    
    /**
     * Keeps the default code "851001" and stores the cause only in innerException, not in
     * Throwable's cause chain.
     */
    public CryptoSdkException(String eMsg , Exception eCause) {
        this.errorMessage = eMsg;
        
        this.innerException = eCause;
    }

    /**
     * The only constructor that sets all three fields. A null eCause leaves getMessage and
     * toString without their cause part.
     */
    public CryptoSdkException(String erroCode,String eMsg, Exception eCause) {
    	this.errorCode = erroCode;
    	this.errorMessage = eMsg;
    	
    	this.innerException = eCause;
    }
    
    /**
     * Returns the field at call time, so it reflects any write made after construction.
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * May return null if null was passed to a constructor or assigned later.
     */
    public String getErrorMessage(){
        return this.errorMessage;
    }
   /**
     * 获取异常消息
     * @return  返回异常信息字符串 格式为: 错误码（错误码编号）：（错误信息）
     * {@inheritDoc}
     */
    public String getMessage() {
        // The initial capacity of 4 is only a starting size; StringBuffer grows as the appends
        // exceed it.
        StringBuffer m = new StringBuffer(4);
        
        // The two labels are fixed Chinese text. A null errorCode or errorMessage is printed as
        // "null" by string concatenation rather than being skipped.
        m.append("错误码："+this.errorCode);
        m.append("  错误信息："+this.errorMessage);
        
        // With code "851001", message "x" and a cause whose getMessage returns "boom", the result
        // is 错误码：851001  错误信息：x(boom). A cause with a null message adds "(null)".
        if (innerException != null) {
            m.append("("+innerException.getMessage()+")");
        }

        return m.toString();
    }
    
    /**
     * 获取原始异常
     *
     * @return  返回原始异常
     */
    public Exception getOriginalException() {
        // Returns whatever innerException holds now. It is null for the two constructors without
        // an Exception, or if the field was cleared later.
        return this.innerException;
    }

    /**
     * Override toString()
     * @return error code, error message and original exception
     */
    public String toString() {
        // Printing a stack trace writes this text as its first line, so the format below is what
        // appears there instead of the class name.
        StringBuffer m = new StringBuffer();
        // The code is always written, followed by ": ", even when it is null; a null code gives
        // "null: ".
        m.append(this.errorCode+": ");
        // Unlike getMessage, a null message is left out entirely. The "\n" puts the cause's text
        // on its own line.
        if (errorMessage != null) {
            m.append(this.getErrorMessage()+"\n");
        }
        // Uses the cause's toString, which normally includes its class name, not just its message.
        // With code "851001", message "x" and an IOException("boom"), the result is 851001: x then
        // java.io.IOException: boom on the next line.
        if (innerException != null) {
            m.append(innerException.toString());
        }
        return m.toString();
    }    

}
