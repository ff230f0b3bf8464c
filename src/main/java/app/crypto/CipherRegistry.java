/*
 * Two static lookup tables between cipher transformation strings and AlgorithmOids constants,
 * filled once by the static initializer when the class loads. nameToAlgorithm maps a
 * transformation name to its constant, and algorithmToName maps back, so callers can translate in
 * either direction.
 */
package app.crypto;

import java.util.Hashtable;

public class CipherRegistry {

	/**
	 * Keys match by String.equals, so case matters: "RSA/ECB/PKCS1PADDING" is found but
	 * "RSA/ECB/PKCS1Padding" is not.
	 */
	public static Hashtable nameToAlgorithm = new Hashtable();

	/**
	 * The reverse table has no entries for the two AES constants, so get on either returns null
	 * even though nameToAlgorithm resolves both AES names.
	 */
	public static Hashtable algorithmToName = new Hashtable();

	static {
		// Hashtable.put throws NullPointerException on a null key or value, so each AlgorithmOids
		// constant used here must be non-null or class initialization fails.
		nameToAlgorithm.put("DESede/CBC/PKCS7Padding", AlgorithmOids.DES_EDE3_CBC_OID);
		nameToAlgorithm.put("DESede/ECB/PKCS7Padding", AlgorithmOids.DES_EDE3_ECB_OID);
		nameToAlgorithm.put("RSA/ECB/PKCS1PADDING", AlgorithmOids.RSA_ENCRYPTION_OID);
		
		nameToAlgorithm.put("AES/ECB/PKCS7Padding",AlgorithmOids.AES128_ECB_OID);
		
		nameToAlgorithm.put("AES/CBC/PKCS7Padding",AlgorithmOids.AES128_CBC_OID);
		
		nameToAlgorithm.put("RC4", AlgorithmOids.RC4_OID);
		
		nameToAlgorithm.put("PBEWithMD5AndDES", AlgorithmOids.PBE_WITH_MD5_AND_DES_OID);
		nameToAlgorithm.put("PBEWithSHA1AndDES", AlgorithmOids.PBE_WITH_SHA1_AND_DES_OID);
		nameToAlgorithm.put("PBEWITHSHAAND2-KEYTRIPLEDES-CBC", AlgorithmOids.PKCS12_PBE_2KEY_3DES_OID);
		nameToAlgorithm.put("PBEWITHSHAAND3-KEYTRIPLEDES-CBC", AlgorithmOids.PKCS12_PBE_3KEY_3DES_OID);
		
	        nameToAlgorithm.put("SM4/CBC/PKCS7Padding", AlgorithmOids.SM4_OID);
	        nameToAlgorithm.put("SM4/ECB/PKCS7Padding", AlgorithmOids.SM4_ECB_OID);

		algorithmToName.put(AlgorithmOids.DES_EDE3_CBC_OID, "DESede/CBC/PKCS7Padding");
		algorithmToName.put(AlgorithmOids.DES_EDE3_ECB_OID, "DESede/ECB/PKCS7Padding");
		algorithmToName.put(AlgorithmOids.RSA_ENCRYPTION_OID, "RSA/ECB/PKCS1PADDING");
		algorithmToName.put(AlgorithmOids.RC4_OID, "RC4");
		algorithmToName.put(AlgorithmOids.PBE_WITH_MD5_AND_DES_OID, "PBEWithMD5AndDES");
		algorithmToName.put(AlgorithmOids.PBE_WITH_SHA1_AND_DES_OID, "PBEWithSHA1AndDES");
		algorithmToName.put(AlgorithmOids.PKCS12_PBE_2KEY_3DES_OID, "PBEWITHSHAAND2-KEYTRIPLEDES-CBC");
		algorithmToName.put(AlgorithmOids.PKCS12_PBE_3KEY_3DES_OID, "PBEWITHSHAAND3-KEYTRIPLEDES-CBC");
	        algorithmToName.put(AlgorithmOids.SM4_OID, "SM4/CBC/PKCS7Padding");
	        algorithmToName.put(AlgorithmOids.SM4_ECB_OID, "SM4/ECB/PKCS7Padding");

	}
}
