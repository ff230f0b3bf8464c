/*
 * Exposes the key-file operations of KeyFileBase through a subclass in which every method
 * overrides a superclass method, passes its arguments on unchanged and returns whatever the
 * superclass returns. No fields or state of its own are kept. Any state read by the getters or
 * written by setKeyBytes and setEncryptedKeyInfo therefore lives in KeyFileBase.
 * CryptoSdkException failures pass straight through from the superclass calls. A change made here
 * alters behaviour only for callers that hold an ExtendedKeyHelper, not for other KeyFileBase
 * users.
 */
package app.crypto.util;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import app.provider.CryptoProvider;
import crypto.sm2.keyfile.KeyFileBase;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * As a subclass, this object can be used wherever a KeyFileBase is expected. No constructor is
 * declared, so the implicit no-argument constructor calls the no-argument constructor of
 * KeyFileBase.
 */
public class ExtendedKeyHelper extends KeyFileBase {

	/**
	 * The four export methods that take a key size pass spec, keySize and provider on in the same
	 * order, and no size is checked here.
	 */
	@Override
	public String exportPrivateKey(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
		return super.exportPrivateKey(spec, keySize, provider);
	}

	@Override
	public String exportPublicKey(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
		return super.exportPublicKey(spec, keySize, provider);
	}

	@Override
	public String exportKeyFile(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
		return super.exportKeyFile(spec, keySize, provider);
	}

	@Override
	public String exportPublicKeyFile(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
		return super.exportPublicKeyFile(spec, keySize, provider);
	}

	@Override
	public PrivateKey getPrivateKey() {
		return super.getPrivateKey();
	}

	@Override
	public PublicKey getPublicKey() {
		return super.getPublicKey();
	}

	@Override
	public PublicKey getPublicKeyValue() {
		return super.getPublicKeyValue();
	}

	@Override
	public byte[] getRawKeyBytes() {
		return super.getRawKeyBytes();
	}

	@Override
	public String getAlgorithmName() {
		return super.getAlgorithmName();
	}

	@Override
	public String getKeyFormat() {
		return super.getKeyFormat();
	}

	@Override
	public PrivateKey getStoredPrivateKey() {
		return super.getStoredPrivateKey();
	}

	@Override
	public PublicKey getStoredPublicKey() {
		return super.getStoredPublicKey();
	}

	/**
	 * These two export overloads take no key size, so any choice of size is made in KeyFileBase.
	 */
	@Override
	public String exportKeyPair(CipherSpec spec, CryptoProvider provider) throws CryptoSdkException {
		return super.exportKeyPair(spec, provider);
	}

	@Override
	public String exportKeyPairFile(CipherSpec spec, CryptoProvider provider) throws CryptoSdkException {
		return super.exportKeyPairFile(spec, provider);
	}

	@Override
	public int getKeySize() {
		return super.getKeySize();
	}

	@Override
	public boolean isValidPassword(String password) throws CryptoSdkException {
		return super.isValidPassword(password);
	}

	/**
	 * All five arguments are passed on in order; subjectKey is the key placed in the request and
	 * signingKey is the one used to sign it, and nothing here checks that they match.
	 */
	@Override
	public String createCertificationRequest(CipherSpec spec, X500Name subject, AlgorithmIdentifier keyAlgorithm, PublicKey subjectKey, PrivateKey signingKey) throws CryptoSdkException {
		return super.createCertificationRequest(spec, subject, keyAlgorithm, subjectKey, signingKey);
	}

	@Override
	public byte[] decodeKeyBytes(String encoding) throws CryptoSdkException {
		return super.decodeKeyBytes(encoding);
	}

	@Override
	public String encodeKeyString(String encoding) throws CryptoSdkException {
		return super.encodeKeyString(encoding);
	}

	@Override
	public boolean isEncrypted() {
		return super.isEncrypted();
	}

	/**
	 * Takes request info and a signature that are already built; this class does no signing or
	 * verification before passing them on.
	 */
	@Override
	public String wrapCertificationRequest(CipherSpec spec, CertificationRequestInfo info, byte[] signature) throws CryptoSdkException {
		return super.wrapCertificationRequest(spec, info, signature);
	}

	@Override
	public CertificationRequestInfo createRequestInfo(X500Name subject, AlgorithmIdentifier keyAlgorithm, PublicKey subjectKey) {
		return super.createRequestInfo(subject, keyAlgorithm, subjectKey);
	}

	@Override
	public byte[] getRequestInfoBytes(CertificationRequestInfo info) throws CryptoSdkException {
		return super.getRequestInfoBytes(info);
	}

	@Override
	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return super.getAlgorithmIdentifier();
	}

	/**
	 * Both setters return nothing and only pass their input on, so their effect is whatever
	 * KeyFileBase does with it.
	 */
	@Override
	public void setKeyBytes(byte[] encoded) throws CryptoSdkException {
		super.setKeyBytes(encoded);
	}

	@Override
	public void setEncryptedKeyInfo(EncryptedPrivateKeyInfo info) throws CryptoSdkException {
		super.setEncryptedKeyInfo(info);
	}

	@Override
	public String formatSubject(String subject) throws CryptoSdkException {
		return super.formatSubject(subject);
	}

	@Override
	public PublicKey decodePublicKey(SubjectPublicKeyInfo info) throws CryptoSdkException {
		return super.decodePublicKey(info);
	}

	/**
	 * Like the other overrides, this adds no validation of algId, so null handling depends on the
	 * superclass.
	 */
	@Override
	public String formatAlgorithm(AlgorithmIdentifier algId) throws CryptoSdkException {
		return super.formatAlgorithm(algId);
	}
}
