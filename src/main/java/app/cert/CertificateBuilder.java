/*
 * Assembles and signs an X.509 v3 certificate. Each setter checks its argument, stores it in a
 * public field and feeds the matching part into one shared V3TBSCertificateGenerator. Extensions
 * are collected in a map keyed by OID. build then checks that the subject, issuer, public key,
 * signature algorithm, serial number and both validity dates were set. signTbs attaches any
 * extensions, generates and DER-encodes the to-be-signed part and signs it through the given
 * CryptoProvider, and encode wraps the three parts into the final certificate DER. Setters may run
 * in any order, but all of them must run before build.
 */
package app.cert;

import app.codec.DerCodec;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.provider.CryptoProvider;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class CertificateBuilder {
	/**
	 * Spec handed to the provider's sign call in signTbs; setSignatureAlgorithm sets it together
	 * with sigAlgId.
	 */
	public CipherSpec signatureAlgorithm = null;
	/**
	 * Shared generator that every setter writes into; signTbs reads it back through
	 * generateTBSCertificate.
	 */
	public V3TBSCertificateGenerator tbsBuilder = null;
	public AlgorithmIdentifier sigAlgId = null;
	public String issuerName = null;
	public String subjectName = null;
	public BigInteger serialNumber = null;
	public Date notBefore = null;
	public Date notAfter = null;
	public PublicKey publicKey = null;
	/**
	 * Filled only by signTbs and read by encode, so it stays null until build runs.
	 */
	public DERBitString signature = null;
	/**
	 * The to-be-signed structure produced in signTbs; encode places this exact object first in the
	 * outer sequence.
	 */
	public TBSCertificate tbsCert = null;
	/**
	 * Maps each extension's OID to the extension, so adding a second extension with the same OID
	 * replaces the first.
	 */
	public Hashtable extensionMap = null;

	public CertificateBuilder() {
		tbsBuilder = new V3TBSCertificateGenerator();
		extensionMap = new Hashtable();
	}
	
	/**
	 * 
	 * 设置证书的序列号
	 * 
	 * @param serialNumber 序列号
	 * @throws CryptoSdkException 序列号为空时抛出此异常
	 */
	public void setSerialNumber(BigInteger serialNumber) throws CryptoSdkException {
		// A null serial is rejected here, so the null check in build only fires when this setter
		// was never called.
		if(serialNumber == null) {
			throw new CryptoSdkException(CryptoSdkException.SN_NULL, CryptoSdkException.SN_NULL_DES);
		}
		
		this.serialNumber = serialNumber;
		
		tbsBuilder.setSerialNumber(new ASN1Integer(serialNumber));
	}

	/**
	* 
	* 设置证书的序列号
	*
	* @param serialHexString 序列号字符串，十六进制
	* @throws CryptoSdkException 序列号为空时抛出此异常
	*/
	public void setSerialNumberHex(String serialHexString) throws CryptoSdkException {
		if(serialHexString == null) {
			throw new CryptoSdkException(CryptoSdkException.SN_NULL, CryptoSdkException.SN_NULL_DES);
		}
		
		// Parses the text as base 16, so "0A1F" gives 2591; text that is not hex throws
		// NumberFormatException from BigInteger, not CryptoSdkException.
		this.serialNumber = new BigInteger(serialHexString, 16);
		
		tbsBuilder.setSerialNumber(new ASN1Integer(serialNumber));

	}

	/**
	* 
	* 设置证书的签名算法
	*
	* @param sigAlgName 签名算法名字
	* 	1、sha1WithRSAEncryption
	* 	2、sha256WithRSAEncryption
	* 	3、sha512WithRSAEncryption
	* 	4、sm3WithSM2Encryption，国密算法
	* @throws CryptoSdkException 签名算法为空或者不支持抛出此异常
	*/
	public void setSignatureAlgorithm(String sigAlgName) throws CryptoSdkException {
		if(sigAlgName == null) {
			throw new CryptoSdkException(CryptoSdkException.SIG_ALG_NULL, CryptoSdkException.SIG_ALG_NULL_DES);
		}
		
		// The first two names must match exactly, while the last two accept any name that ends
		// with the listed text; anything else throws NONSUPPORT_SIGALG with the name appended.
		if(sigAlgName.equals("sha1WithRSAEncryption")) {
			this.signatureAlgorithm = new CipherSpec("sha1WithRSAEncryption");
		}
		else if(sigAlgName.equals("sha256WithRSAEncryption")) {
			this.signatureAlgorithm = new CipherSpec("sha256WithRSAEncryption");
		}
		else if(sigAlgName.endsWith("sha512WithRSAEncryption")) {
			this.signatureAlgorithm = new CipherSpec("sha512WithRSAEncryption");
		}
		else if(sigAlgName.endsWith("sm3WithSM2Encryption")) {
			this.signatureAlgorithm = new CipherSpec("sm3WithSM2Encryption");
		}
		else {
			throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + ": " + sigAlgName);
		}
		
		// The OID is looked up with sigAlgName exactly as the caller passed it, not with the name
		// stored in the new CipherSpec.
		ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)CipherSpec.oidByName.get(sigAlgName);
		
		// The algorithm parameters are a DER NULL for every accepted algorithm, and this same
		// identifier later sits both inside the TBS and in the outer certificate.
		sigAlgId = new AlgorithmIdentifier(oid, DERNull.INSTANCE);
		
		tbsBuilder.setSignature(sigAlgId);

	}

	/**
	* 
	* 设置证书的签发者
	*
	* @param issuer 证书的签发者
	* @throws CryptoSdkException 签发者信息为空时抛出此异常
	*/
	public void setIssuer(String issuer) throws CryptoSdkException {
		// Whitespace-only names are rejected as well; a non-blank string is handed to X500Name,
		// which parses it with its default style and raises its own error on malformed text.
		if(issuer == null || issuer.trim().length() == 0) {
			throw new CryptoSdkException(CryptoSdkException.ISSUER_NULL, CryptoSdkException.ISSUER_NULL_DES);
		}
		
		this.issuerName = issuer;
		tbsBuilder.setIssuer(new X500Name(issuer));
	}
	
	/**
	* 
	* 设置证书的主体名
	*
	* @param subject 证书的主体
	* @throws CryptoSdkException 主体信息为空时抛出此异常
	*/
	public void setSubject(String subject) throws CryptoSdkException {
		if(subject == null || subject.trim().length() == 0) {
			throw new CryptoSdkException(CryptoSdkException.SUBJECT_NULL, CryptoSdkException.SUBJECT_NULL_DES);
		}
		
		this.subjectName = subject;
		tbsBuilder.setSubject(new X500Name(subject));

	}

	/**
	* 
	* 设置证书的签发者
	*
	* @param style 证书名中使用的的编码风格，谨慎使用
	* @param issuer 证书的签发者
	* @throws CryptoSdkException 签发者信息为空时抛出此异常
	*/
	public void setIssuer(X500NameStyle style, String issuer) throws CryptoSdkException {
		// Same as setIssuer(String), except the caller-supplied style controls how the name text
		// is parsed; a null style is rejected first.
		if(style == null) {
			throw new CryptoSdkException("style is null");
		}
		
		if(issuer == null || issuer.trim().length() == 0) {
			throw new CryptoSdkException(CryptoSdkException.ISSUER_NULL, CryptoSdkException.ISSUER_NULL_DES);
		}
		
		this.issuerName = issuer;
		tbsBuilder.setIssuer(new X500Name(style, issuer));

	}

	/**
	* 
	* 设置证书的主体名
	*
	* @param subject 证书的主体
	* @param style 证书名中使用的的编码风格，谨慎使用
	* @throws CryptoSdkException 主体信息为空时抛出此异常
	*/
	public void setSubject(X500NameStyle style, String subject) throws CryptoSdkException {
		// Mirrors the styled setIssuer: null style, then blank subject, are rejected before the
		// name is parsed with that style.
		if(style == null) {
			throw new CryptoSdkException("style is null");
		}
		
		if(subject == null || subject.trim().length() == 0) {
			throw new CryptoSdkException(CryptoSdkException.SUBJECT_NULL, CryptoSdkException.SUBJECT_NULL_DES);
		}
		
		this.subjectName = subject;
		tbsBuilder.setSubject(new X500Name(style, subject));
	}

	/**
	* 
	* 设置证书的生效时间
	*
	* @param notBefore 证书的生效时间
	* @throws CryptoSdkException 时间为空时抛出此异常
	*/
	public void setNotBefore(Date notBefore) throws CryptoSdkException {
		if(notBefore == null) {
			throw new CryptoSdkException(CryptoSdkException.NOT_BEFORE_NULL, CryptoSdkException.NOT_BEFORE_NULL_DES);
		}
		
		this.notBefore = notBefore;
		// Time chooses its own encoding for the date; only the non-null check is done here.
		tbsBuilder.setStartDate(new Time(notBefore));
	}

	/**
	* 
	* 谨慎使用
	*
	* @param subjectUniqueId subjectUniqueId
	*/
	public void setSubjectUniqueId(byte[] subjectUniqueId) {
		// A null id is silently ignored and the field stays unset.
		if(subjectUniqueId != null) {
			tbsBuilder.setSubjectUniqueID(new DERBitString(subjectUniqueId));
		}
	}

	/**
	* 
	* 设置证书的签发者唯一标识，谨慎使用
	*
	* @param issuerUniqueId issuerId
	*/
	public void setIssuerUniqueId(byte[] issuerUniqueId) {
		if(issuerUniqueId != null) {
			tbsBuilder.setIssuerUniqueID(new DERBitString(issuerUniqueId));
		}
	}
	
	/**
	 * Copies every map value into an Extensions object; the order follows Hashtable iteration
	 * order, not the order in which addExtension was called.
	 */
	private Extensions buildExtensions(){
		Extensions extensions = null;
		
		if(extensionMap != null) {
			Set entries=extensionMap.entrySet();
			Vector order=new Vector();
			Iterator it=entries.iterator();
			while(it.hasNext())
			{
				Map.Entry e = (Map.Entry) it.next();
				order.add(e.getValue());
			}
			Extension[] exts=new Extension[order.size()];
			order.toArray(exts);
			extensions=new Extensions(exts);
		}
		else {
			extensions = null;
		}

		return extensions;
	}
	

	/**
	* 
	* 设置证书的失效时间
	*
	* @param notAfter 证书的失效时间
	* @throws CryptoSdkException 时间为空时抛出此异常
	*/
	public void setNotAfter(Date notAfter) throws CryptoSdkException {
		if(notAfter == null) {
			throw new CryptoSdkException(CryptoSdkException.NOT_AFTER_NULL, CryptoSdkException.NOT_AFTER_NULL_DES);
		}
		
		this.notAfter = notAfter;
		tbsBuilder.setEndDate(new Time(notAfter));
	}
	
	/**
	* 
	* 设置证书主体的公钥
	*
	* @param publicKey 证书主体的公钥
	* @throws CryptoSdkException 公钥为空时抛出此异常
	*/
	public void setPublicKey(PublicKey publicKey) throws CryptoSdkException {
		if(publicKey == null) {
			throw new CryptoSdkException(CryptoSdkException.PUB_KEY_NULL, CryptoSdkException.PUB_KEY_NULL_DES);
		}
		
		this.publicKey = publicKey;
		
		SubjectPublicKeyInfo spki = null;

		try {
			// Re-parses the key's standard encoding as a SubjectPublicKeyInfo; a key whose
			// encoding does not parse is reported as KEY_SPKI with the cause attached.
			spki = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded());
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.KEY_SPKI, CryptoSdkException.KEY_SPKI_DES + CryptoSdkException.COV_PUB_KEY_DES, e);
		}
		
		tbsBuilder.setSubjectPublicKeyInfo(spki);
	}
	
	private void signTbs(PrivateKey privateKey, CryptoProvider crypto) throws CryptoSdkException {
		// Extensions are attached only when at least one was added, so a certificate built without
		// addExtension has no extensions field.
		if(extensionMap.size() > 0) {
			tbsBuilder.setExtensions(buildExtensions());
		}
		
		this.tbsCert = tbsBuilder.generateTBSCertificate();
		byte[] dertbsCert = null;
		
		try {
			// These DER bytes are exactly what the signature covers.
			dertbsCert = DerCodec.encode(tbsCert);
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.TBSCERT_BYTES, CryptoSdkException.TBSCERT_BYTES_DES, e);
		}
		
		byte[] sig = null;
		
		try {
			// The private key and provider are not checked beforehand; any failure inside sign is
			// wrapped as SIGN.
			sig = crypto.sign(signatureAlgorithm, privateKey, dertbsCert);
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.SIGN, CryptoSdkException.SIGN_DES, e);
		}
		
		// Wraps the provider's raw signature bytes as a BIT STRING with no unused bits.
		signature = new DERBitString(sig);
	}
	
	/**
	 * 
	 * 向证书添加扩展
	 * 
	 * @param extension 证书扩展
	 * @throws CryptoSdkException
	 */
	public void addExtension(Extension extension) throws CryptoSdkException {
		// The extension's own OID becomes the map key; a null extension fails here with a
		// NullPointerException.
		ASN1ObjectIdentifier oid = extension.getExtnId();
		extensionMap.put(oid, extension);
	}

	/**
	* 
	* 最后要调用的方法，之前应该设置完证书所有需要的信息，用本证书对应的私钥签名
	*
	* @param privateKey 证书对应的私钥
	* @return X.509格式的证书DER编码
	* @throws CryptoSdkException 参数为空或者相关信息为空时抛出此异常
	*/
	public byte[] build(PrivateKey privateKey, CryptoProvider crypto) throws CryptoSdkException {
		// Required fields are checked in this fixed order and the first missing one throws its own
		// code; the private key, provider and unique ids are not checked here.
		if(subjectName == null || subjectName.trim().length() == 0) {
			throw new CryptoSdkException(CryptoSdkException.SUBJECT_NULL, CryptoSdkException.SUBJECT_NULL_DES);
		}

		if(issuerName == null || issuerName.trim().length() == 0) {
			throw new CryptoSdkException(CryptoSdkException.ISSUER_NULL, CryptoSdkException.ISSUER_NULL_DES);
		}

		if(publicKey == null) {
			throw new CryptoSdkException(CryptoSdkException.PUB_KEY_NULL, CryptoSdkException.PUB_KEY_NULL_DES);
		}

		if(sigAlgId == null) {
			throw new CryptoSdkException(CryptoSdkException.SIG_ALG_NULL, CryptoSdkException.SIG_ALG_NULL_DES);
		}

		if(serialNumber == null) {
			throw new CryptoSdkException(CryptoSdkException.SN_NULL, CryptoSdkException.SN_NULL_DES);
		}

		if(notBefore == null) {
			throw new CryptoSdkException(CryptoSdkException.NOT_BEFORE_NULL, CryptoSdkException.NOT_BEFORE_NULL_DES);
		}

		if(notAfter == null) {
			throw new CryptoSdkException(CryptoSdkException.NOT_AFTER_NULL, CryptoSdkException.NOT_AFTER_NULL_DES);
		}
		
		// Signing must come before encode, because encode reads the tbsCert and signature that
		// signTbs fills in.
		signTbs(privateKey, crypto);
		
		return encode();
	}
	
	private byte[] encode() throws CryptoSdkException {
		// Builds Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signatureValue },
		// reusing sigAlgId so that the outer algorithm matches the one inside the TBS.
		ASN1EncodableVector seq = new ASN1EncodableVector();
		
		seq.add(tbsCert);
		seq.add(sigAlgId);
		seq.add(signature);
		
		DERSequence cert = new DERSequence(seq);

		try {
			return DerCodec.encode(cert);
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.CERT_BYTES, CryptoSdkException.CERT_BYTES_DES, e);
		}
	}
}
