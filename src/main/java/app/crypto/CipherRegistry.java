package app.crypto;

import java.util.Hashtable;

public class CipherRegistry {

	public static Hashtable nameToAlgorithm = new Hashtable();

	public static Hashtable algorithmToName = new Hashtable();

	static {
		nameToAlgorithm.put("DESede/CBC/PKCS7Padding", AlgorithmOids.DES_EDE3_CBC_ALT_OID);
		nameToAlgorithm.put("DESede/ECB/PKCS7Padding", AlgorithmOids.SM4_CBC_OID);
		nameToAlgorithm.put("RSA/ECB/PKCS1PADDING", AlgorithmOids.RSA_OID);
		
		nameToAlgorithm.put("AES/ECB/PKCS7Padding",AlgorithmOids.AES128_ECB_OID);
		
		nameToAlgorithm.put("AES/CBC/PKCS7Padding",AlgorithmOids.AES128_CBC_OID);
		
		nameToAlgorithm.put("RC4", AlgorithmOids.RC4_ALT_OID);
		
		nameToAlgorithm.put("PBEWithMD5AndDES", AlgorithmOids.PBE_RC2_CBC_OID);
		nameToAlgorithm.put("PBEWithSHA1AndDES", AlgorithmOids.PBE_PKCS5_OID_10);
		nameToAlgorithm.put("PBEWITHSHAAND2-KEYTRIPLEDES-CBC", AlgorithmOids.PKCS12_PBE_RC4_128_OID);
		nameToAlgorithm.put("PBEWITHSHAAND3-KEYTRIPLEDES-CBC", AlgorithmOids.PKCS12_PBE_RC4_40_OID);
		
	        nameToAlgorithm.put("SM4/CBC/PKCS7Padding", AlgorithmOids.SM_OID_104);
	        nameToAlgorithm.put("SM4/ECB/PKCS7Padding", AlgorithmOids.SM_OID_104_1);

		algorithmToName.put(AlgorithmOids.DES_EDE3_CBC_ALT_OID, "DESede/CBC/PKCS7Padding");
		algorithmToName.put(AlgorithmOids.SM4_CBC_OID, "DESede/ECB/PKCS7Padding");
		algorithmToName.put(AlgorithmOids.RSA_OID, "RSA/ECB/PKCS1PADDING");
		algorithmToName.put(AlgorithmOids.RC4_ALT_OID, "RC4");
		algorithmToName.put(AlgorithmOids.PBE_RC2_CBC_OID, "PBEWithMD5AndDES");
		algorithmToName.put(AlgorithmOids.PBE_PKCS5_OID_10, "PBEWithSHA1AndDES");
		algorithmToName.put(AlgorithmOids.PKCS12_PBE_RC4_128_OID, "PBEWITHSHAAND2-KEYTRIPLEDES-CBC");
		algorithmToName.put(AlgorithmOids.PKCS12_PBE_RC4_40_OID, "PBEWITHSHAAND3-KEYTRIPLEDES-CBC");
	        algorithmToName.put(AlgorithmOids.SM_OID_104, "SM4/CBC/PKCS7Padding");
	        algorithmToName.put(AlgorithmOids.SM_OID_104_1, "SM4/ECB/PKCS7Padding");

	}
}
