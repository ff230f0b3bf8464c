/*
 * Builds a JCA provider that maps algorithm names, such as SM3, SM4, SM2 and SM3withSM2, to the
 * names of the classes that implement them. The constructor hands its name, version and info to
 * Provider, then fills the table through ProviderRegistrationAction, which calls back into
 * runRegistration. Classes are only named here; the JCA loads one by reflection when a matching
 * getInstance call asks for it.
 */
package app.provider;

import java.security.AccessController;
import java.security.Provider;

/**
 * 用于完成将算法注册到jdk中,以便后期的使用
 */
@SuppressWarnings("serial")
public class SADKProvider extends Provider {
	public static final String PROVIDER_NAME = "SADKProvider"; //Provider name.
	public static double version = 1.0; //Version.
	public static String info = "SADK Provider v1.0 implements digestion with SM3," +
			"signature with SM3_SM2, encryption with SM4"; //Information.
	
	public SADKProvider() {
		super(PROVIDER_NAME, version, info);
		// Provider.put may check a security permission, and doPrivileged makes that check rest on
		// this code's permissions rather than on every caller's.
		AccessController.doPrivileged(new ProviderRegistrationAction(this));
	}
	
	public static void runRegistration(SADKProvider provider) {
		provider.registerAlgorithms();
	}
	
	private void registerAlgorithms() {
		put("MessageDigest.SM3", "app.sm2.digest.SM3Digest");
		put("Cipher.SM4", "crypto.sm4.Sm4Cipher");
		// Attributes after the space let JCA transformation lookups accept SM4 only with CBC mode
		// and PKCS7PADDING.
		put("Cipher.SM4 SupportedModes", "CBC");
		put("Cipher.SM4 SupportedPaddings", "PKCS7PADDING");
		put("Cipher.SM2", "app.sm2.cipher.SM2Cipher");
		put("Signature.SM3withSM2", "app.sm2.signature.SM2Signature$SM3withSM2");
		put("Signature.SM3withSM2inPKCS7Wrapper", "app.sm2.signature.SM2Signature$SM3withSM2InPKCS7Wrapper");
		// An Alg.Alias entry resolves the alias to the named SM3withSM2 entry, so both names give
		// the same class.
		put("Alg.Alias.Signature.SM3withSM2inPKCS1Wrapper", "SM3withSM2");
		put("KeyGenerator.SM4", "crypto.sm4.keygen.Sm4KeyGenerator");
		put("SecureRandom.SM4inKDF", "app.random.SeededRandom");
		put("KeyPairGenerator.SM2", "app.sm2.keygen.SM2KeyPairGenerator");
		
		put("MessageDigest.SM3inBASE64", "cfca.sadk.jcajce.digest.SM3$SM3inBASE64");
	    put("Cipher.SM4inBASE64", "cfca.sadk.jcajce.symmetric.SM4Cipher$SM4CipherinBASE64");
	    put("Cipher.SM4inBASE64 SupportedModes", "CBC");
	    put("Cipher.SM4inBASE64 SupportedPaddings", "PKCS7PADDING");
	    put("Cipher.SM2inBASE64", "cfca.sadk.jcajce.asymmetric.SM2Cipher$SM2CipherinBASE64");
	    put("Signature.SM3withSM2inPKCS7WrapperinBASE64", "cfca.sadk.jcajce.signature.SM2Signature$SM3withSM2InPKCS7WrapperinBASE64");
	    put("Signature.SM3withSM2inBASE64", "cfca.sadk.jcajce.signature.SM2Signature$SM3withSM2inBASE64");
	    put("Alg.Alias.Signature.SM3withSM2inPKCS1WrapperinBASE64", "SM3withSM2inBASE64");
	}
}
