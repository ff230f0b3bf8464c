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
 * Overrides each inherited member only to delegate to KeyFileBase, so behaviour is exactly the
 * base class's; every method here can be changed independently to alter one operation without
 * touching the base.
 */
public class ExtendedKeyHelper extends KeyFileBase {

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

	@Override
	public String createSignature(CipherSpec spec, X500Name params, AlgorithmIdentifier rsaCipher, PublicKey key, PrivateKey edKey) throws CryptoSdkException {
		return super.createSignature(spec, params, rsaCipher, key, edKey);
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

	@Override
	public String wrapCipherText(CipherSpec spec, CertificationRequestInfo text, byte[] salt) throws CryptoSdkException {
		return super.wrapCipherText(spec, text, salt);
	}

	@Override
	public CertificationRequestInfo createCipherText(X500Name params, AlgorithmIdentifier rsaAlgId, PublicKey pubKey) {
		return super.createCipherText(params, rsaAlgId, pubKey);
	}

	@Override
	public byte[] getCipherTextBytes(CertificationRequestInfo ct) throws CryptoSdkException {
		return super.getCipherTextBytes(ct);
	}

	@Override
	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return super.getAlgorithmIdentifier();
	}

	@Override
	public void setKeyBytes(byte[] salt) throws CryptoSdkException {
		super.setKeyBytes(salt);
	}

	@Override
	public void setCipherInfo(EncryptedPrivateKeyInfo salt) throws CryptoSdkException {
		super.setCipherInfo(salt);
	}

	@Override
	public String formatKeyString(String subject) throws CryptoSdkException {
		return super.formatKeyString(subject);
	}

	@Override
	public PublicKey decodePublicKey(SubjectPublicKeyInfo info) throws CryptoSdkException {
		return super.decodePublicKey(info);
	}

	@Override
	public String formatAlgorithm(AlgorithmIdentifier algId) throws CryptoSdkException {
		return super.formatAlgorithm(algId);
	}
}
