/*
 * Loads an X.509 certificate from bytes, a stream or a file, and exposes its fields. Every input
 * goes first through stripPemMarkers, which looks for marker text at the first 27 bytes and the
 * last bytes, strips what it finds and Base64-decodes the body when it looks like Base64. Then
 * parse reads one ASN.1 sequence into a Bouncy Castle Certificate. Getters read from that parsed
 * certificate. When the signature OID is the SM2 one, getPublicKey, getSignature and verify switch
 * to EC-specific paths: these rebuild the key from raw coordinates and turn the DER signature into
 * 64 bytes of r followed by s.
 */
package app.cert;

import app.codec.DerCodec;
import app.config.HexAlphabet;
import app.crypto.AlgorithmOids;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.EcObjectIds;
import app.crypto.util.Base64Utils;
import app.crypto.util.KeyUtils;
import app.signature.sm2.Sm2Verifier;
import app.signature.standard.SignatureVerifier;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.util.io.Streams;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Date;

public class CertificateHolder {
	public final String emptyText = "";
	/**
	 * Used both for the footer's length and for the byte-by-byte footer comparison.
	 */
	public final String endMarker = "-----END CERTIFICATE-----";
	public Certificate certificate;
	/**
	 * Written as a side effect of getExtensionValue; getExtensions ignores it and reads the
	 * certificate directly.
	 */
	public Extensions extensions = null;
	
	/**
	 * Returns bytes ready for parse by picking one of four cases, according to whether the header
	 * and footer checks matched.
	 */
	private byte[] stripPemMarkers(byte[] encoding) throws CryptoSdkException {
		try {
			boolean foundBegin = false;
			boolean foundEnd = false;
			byte[] bheader = new byte[27];
			byte[] bfooter = new byte[endMarker.length()];
			
			// Input shorter than 27 bytes, or null input, makes this copy throw, and the catch
			// below reports it as INIT_CERT.
			System.arraycopy(encoding, 0, bheader, 0, 27);
			foundBegin = Arrays.equals(bheader, emptyText.getBytes());
			
			if(foundBegin) {
				// Normalization happens before the footer check, so the footer is compared against
				// the normalized bytes.
				encoding = DerCodec.normalize(encoding);
			}
			
			// The marker must be the very last bytes; any trailing character, such as a newline
			// after the marker, means the footer is treated as absent.
			System.arraycopy(encoding, encoding.length - endMarker.length(), bfooter, 0, endMarker.length());
			foundEnd = Arrays.equals(bfooter, endMarker.getBytes());
			
			//一切正常
			if(foundBegin == false && foundEnd == false) {
				byte[] bpure = null;
				
				if(DerCodec.isBase64(encoding)) {
					bpure = Base64Utils.decodeIfEncoded(encoding);
				}
				else {
					bpure = encoding;
				}
				
				return bpure;
			}
			
			//都有，去掉两头
			if(foundBegin && foundEnd) {
				// Both markers: drops the first 27 bytes and then the last 25 marker bytes, so a
				// 1000-byte input leaves 973 and then 948 bytes of body.
				byte[] bpure = new byte[encoding.length - 27];
				
				System.arraycopy(encoding, 27, bpure, 0, bpure.length);
				
				byte[] bbuf = new byte[bpure.length - endMarker.length()];
				
				System.arraycopy(bpure, 0, bbuf, 0, bbuf.length);
				
				if(DerCodec.isBase64(bbuf)) {
					bpure = Base64Utils.decodeIfEncoded(bbuf);
				}
				else {
					bpure = bbuf;
				}
				
				return bpure;
			}
			
			//只有后面的
			if(foundBegin == false && foundEnd) {
				byte[] bpure = new byte[encoding.length - endMarker.length()];
				
				System.arraycopy(encoding, 0, bpure, 0, bpure.length);
				
				if(DerCodec.isBase64(bpure)) {
					bpure = Base64Utils.decodeIfEncoded(bpure);
				}
				
				return bpure;
			}
			
			//只有前面的
			if(foundBegin && foundEnd == false) {
				byte[] bpure = new byte[encoding.length - 27];
				
				System.arraycopy(encoding, 27, bpure, 0, bpure.length);
				
				if(DerCodec.isBase64(bpure)) {
					bpure = Base64Utils.decodeIfEncoded(bpure);
				}
				
				return bpure;
			}
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.INIT_CERT, CryptoSdkException.INIT_CERT_DES, e);
		}
		
		return encoding;
	}

	/**
	 * Reads only the first ASN.1 object, so trailing bytes are ignored; a non-sequence or
	 * unparsable input fails the cast or read and is reported as INIT_CERT.
	 */
	private void parse(byte[] encoding) throws CryptoSdkException {
		ByteArrayInputStream bais = null;
		ASN1InputStream asn1s = null;
		
		try{
			bais = new ByteArrayInputStream(encoding);
			asn1s = new ASN1InputStream(bais);
			certificate = Certificate.getInstance((ASN1Sequence)asn1s.readObject());
		}
		catch(Exception e) {
			throw new CryptoSdkException(CryptoSdkException.INIT_CERT, CryptoSdkException.INIT_CERT_DES, e);
		}
		finally {
			if(asn1s != null) {
				try {
					asn1s.close();
				} catch (IOException e) {
					// A close failure is rethrown carrying only its message, without the cause.
					throw new CryptoSdkException(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Expects a 65-byte key: one leading byte, then a 32-byte X and a 32-byte Y. The leading byte
	 * is skipped without checking, and any other length throws COV_ECC_KEY_ERR.
	 */
	private PublicKey buildEcPublicKey() throws CryptoSdkException {
		SubjectPublicKeyInfo spki = certificate.getSubjectPublicKeyInfo();
		byte[] pubk = spki.getPublicKeyData().getBytes();
		byte[] bx = null;
		byte[] by = null;
		PublicKey pk = null;
		
		if(pubk.length == 65) {
			bx = new byte[32];
			by = new byte[32];
			
			System.arraycopy(pubk, 1, bx, 0, 32);
			System.arraycopy(pubk, 33, by, 0, 32);
		}
		else {
			throw new CryptoSdkException(CryptoSdkException.COV_ECC_KEY_ERR, CryptoSdkException.COV_ECC_KEY_ERR_DES);
		}
		
		pk = KeyUtils.createPublicKey(bx, by);
		
		return pk;
	}
	
	/**
	 * Turns the DER signature SEQUENCE { INTEGER r, INTEGER s } into 64 bytes, with r
	 * right-aligned in bytes 0 to 31 and s in bytes 32 to 63; it returns null when the layout
	 * cannot be read.
	 */
	private byte[] extractEcSignature() {
		byte[] nativeSignature = certificate.getSignature().getBytes();
		int nsigLen = nativeSignature.length;
		int sigLen = 64;
		byte[] signature = new byte[sigLen];
		int pos = 0;
		
		//签名中的两个长整数前面可能多一个0字节
		for(pos=0;pos<nsigLen;pos++) {
			// The first byte equal to 2 is taken as the INTEGER tag of r.
			if(nativeSignature[pos] == 2) {//R分量
				break;
			}
		}
		
		//没有找到R分量
		if(pos == nsigLen) {
			return null;
		}
		
		pos += 1;//2之后的一个字节是R的长度
		
		try {
			// With rLen 33 (a leading zero byte), copying starts at pos+2 and fills 32 bytes from
			// offset 0. With rLen 31, it copies 31 bytes to offset 1 and leaves byte 0 as zero.
			int rLen = nativeSignature[pos];
			System.arraycopy(nativeSignature, pos + 1 + Math.max(0, rLen - 32), signature, 32 - Math.min(rLen, 32), Math.min(rLen, 32));
			// After this step, pos sits on the last byte of r, so pos+1 is the tag of s, pos+2 its
			// length and pos+3 its first content byte.
			pos += rLen;
			
			//S分量开始
			int sLen = nativeSignature[pos + 2];
			System.arraycopy(nativeSignature, pos + 3 + Math.max(0, sLen - 32), signature, 64 - Math.min(sLen, 32), Math.min(sLen, 32));
		}
		catch(Exception e) {
			// Any index out of range while copying yields null instead of an exception.
			return null;
		}
		
		return signature;
	}
	
	private String sigAlgOidString() {
		return certificate.getSignatureAlgorithm().getAlgorithm().getId();
	}

	/**
	 * Wraps an already-parsed certificate without any checks, so the bytes constructors' stripping
	 * and parsing are skipped.
	 */
	public CertificateHolder(Certificate certificate) {
		this.certificate = certificate;
	}
	
	/**
	 * 
	 * 从DER或者PEM格式的证书字节流构造证书对象
	 * 
	 * @param encoding 证书字节流，可以是DER或者PEM格式
	 * @throws CryptoSdkException 如果字节流不是一个合法的DER或者PEM证书抛出此异常
	 */
	public CertificateHolder(byte[] encoding) throws CryptoSdkException {
		encoding = stripPemMarkers(encoding);
		
		parse(encoding);
	}
	
	/**
	 * 
	 * 从DER或者PEM格式的证书字节流构造证书对象
	 *  
	 * @param certInput 证书输入流，可以是DER或者PEM格式
	 * @throws CryptoSdkException 如果字节流不是一个合法的DER或者PEM证书抛出此异常
	 */
	public CertificateHolder(InputStream certInput) throws CryptoSdkException {
		byte[] encoding = null;
		
		try{
			// The stream is closed in every case; a failure to close is only printed.
			encoding = Streams.readAll(certInput);
		}
		catch(IOException e){
			throw new CryptoSdkException(CryptoSdkException.INIT_CERT, CryptoSdkException.INIT_CERT_DES, e);
		}
		finally {
			try {
				certInput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		encoding = stripPemMarkers(encoding);
		
		parse(encoding);
	}

	/**
	 * 
	 * 从DER或者PEM格式的证书文件构造证书对象
	 * 
	 * @param certFileName 证书文件名，可以是DER或者PEM格式
	 * @throws CryptoSdkException 如果字节流不是一个合法的DER或者PEM证书抛出此异常
	 */
	public CertificateHolder(String certFileName) throws CryptoSdkException {
		byte[] encoding = null;
		InputStream bais = null;
		
		try {
			bais = new FileInputStream(certFileName);
			
			// Takes available() as the file length and sizes the buffer from it.
			int len_ = bais.available();
			encoding = new byte[len_];
			int position_ = 0;
			int read_ = bais.read(encoding);
			
			// If the first read fills the buffer, position reaches len, a zero-length read adds
			// nothing and the loop ends; otherwise each pass reads the remainder and copies it
			// after the bytes read so far.
			while(position_ < len_) {
				position_ += read_;
				
				byte[] buf_ = new byte[len_ - position_];
				
				read_ = bais.read(buf_);
				
				System.arraycopy(buf_, 0, encoding, position_, read_);
			}
		} catch (FileNotFoundException e) {
			// A missing file is only printed, so encoding stays null and stripPemMarkers then
			// fails with INIT_CERT.
			e.printStackTrace();
		} catch (IOException e) {
			throw new CryptoSdkException(CryptoSdkException.INIT_CERT, CryptoSdkException.INIT_CERT_DES, e);
		}
		finally {
			if(bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		encoding = stripPemMarkers(encoding);
		
		parse(encoding);
	}

	public Certificate getCertificate() {
		return certificate;
	}

	public byte[] getEncoded() throws CryptoSdkException {
		try {
			return DerCodec.encode(certificate);
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.ENCODED_CERT, CryptoSdkException.ENCODED_CERT_DES, e);
		}
	}

	public Extensions getExtensions() {
		return certificate.getTBSCertificate().getExtensions();
	}

	public String getIssuerString() {
		X500Name name = certificate.getIssuer();
		// Re-renders the issuer with CertNameStyle; getIssuerName returns the parsed name
		// unchanged.
		return new X500Name(CertNameStyle.INSTANCE, name).toString();
	}
	
	public X500Name getIssuerName() {
		return certificate.getIssuer();
	}

	public Date getNotBefore() {
		return certificate.getStartDate().getDate();
	}

	public Date getNotAfter() {
		return certificate.getEndDate().getDate();
	}

	public PublicKey getPublicKey() throws CryptoSdkException {
		// The branch depends on the certificate's signature algorithm, not on the key's own
		// algorithm field, so an SM2-signed certificate is read as carrying a 65-byte EC key.
		if(certificate.getSignatureAlgorithm().getAlgorithm().equals(EcObjectIds.sm2SignatureOid)) {
			return buildEcPublicKey();
		}
		
		SubjectPublicKeyInfo subPublicKeyInfo=certificate.getSubjectPublicKeyInfo();
		PublicKey pk = null;
		try{
			// A key that is not RSA throws inside the try, and the catch below rewraps it as
			// COV_ECC_KEY_ERR.
			if(!subPublicKeyInfo.getAlgorithm().getAlgorithm().toString().equals(AlgorithmOids.RSA_ENCRYPTION_OID.toString())) {
				throw new CryptoSdkException("can not support this cert:"+subPublicKeyInfo.getAlgorithm().getAlgorithm().toString());
			}
			
			RSAKeyParameters pub = (RSAKeyParameters)PublicKeyFactory.createKey(subPublicKeyInfo);
			
			// Rebuilds a JCA RSA key from the modulus and exponent parsed out of the key info.
			pk = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(pub.getModulus(), pub.getExponent()));
			
		}catch(Exception e){
			throw new CryptoSdkException(CryptoSdkException.COV_ECC_KEY_ERR, CryptoSdkException.COV_ECC_KEY_ERR_DES, e);
		}
		
		return pk;
	}
	
	public byte[] getPublicKeyBytes() throws CryptoSdkException {
		SubjectPublicKeyInfo subPublicKeyInfo=certificate.getSubjectPublicKeyInfo();
		// Returns the raw BIT STRING content of the key, without its algorithm identifier.
		byte[] pubk = subPublicKeyInfo.getPublicKeyData().getBytes();
		
		return pubk;
	}

	public BigInteger getSerialNumber() {
		// getPositiveValue treats the encoded integer as unsigned.
		return certificate.getSerialNumber().getPositiveValue();
	}

	public byte[] getSignature() {
		// For SM2 this returns the 64-byte r‑then‑s form, or null; for every other algorithm it
		// returns the stored bit-string bytes as they are.
		if(certificate.getSignatureAlgorithm().getAlgorithm().equals(EcObjectIds.sm2SignatureOid)) {
			return extractEcSignature();
		}
		else {
			return certificate.getSignature().getBytes();
		}
	}

	public String getSigAlgName() {
		ASN1ObjectIdentifier oid = certificate.getSignatureAlgorithm().getAlgorithm();
		
		// Algorithms missing from CipherSpec's table come back as their dotted OID text.
		if(CipherSpec.namesByOid.containsKey(oid) == false) {
			return sigAlgOidString();
		}
		else {
			return (String) CipherSpec.namesByOid.get(oid);
		}
	}

	public String getSerialNumberHex() {
		// toByteArray can add a leading zero byte, so serial 128 gives {0x00, 0x80} and the text
		// "0080"; each byte becomes two characters of HexAlphabet.digits, high nibble first.
		byte[] v = certificate.getSerialNumber().getPositiveValue().toByteArray();
		
		if (v == null)
        {
            return "";
        }

        int length = v.length;

        StringBuffer tmp = new StringBuffer();

        for (int i = 0; i != length; i++)
        {
            int b = v[i] & 0xff;

            tmp.append(HexAlphabet.digits.charAt(b >>> 4));
            tmp.append(HexAlphabet.digits.charAt(b & 0xf));
        }

        return tmp.toString();
	}

	public String getSubjectString() {
		X500Name name = certificate.getSubject();
		return new X500Name(CertNameStyle.INSTANCE, name).toString();
	}
	
	public X500Name getSubjectName() {
		return certificate.getSubject();
	}
	
	public byte[] getTbsBytes() throws CryptoSdkException {
		TBSCertificate tbs = certificate.getTBSCertificate();
		
		try {
			// These re-encoded TBS bytes are what the signature is checked against in verify.
			return DerCodec.encode(tbs.toASN1Primitive());
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.TBSCERT_BYTES, CryptoSdkException.TBSCERT_BYTES_DES, e);
		}
	}
	
	public ASN1Integer getVersion() {
		return certificate.getVersion();
	}

	public String getIssuerString(X500NameStyle style) {
		X500Name name = certificate.getIssuer();
		return new X500Name(style, name).toString();
	}

	public boolean verify(PublicKey publicKey) throws CryptoSdkException {
		ASN1ObjectIdentifier sigOid = certificate.getSignatureAlgorithm().getAlgorithm();
		
		//SM2相对特殊，单独处理
		if(sigOid.equals(EcObjectIds.sm2SignatureOid)) {
			// The SM2 path passes the TBS bytes, a null second argument and the 64-byte signature;
			// a null from getSignature is passed on as is.
			return Sm2Verifier.verify(getTbsBytes(), null, getSignature(), publicKey);
		}
		else {
			String algName = "";
			
			// Only these four RSA OIDs are accepted; any other OID throws NONSUPPORT_SIGALG with
			// the dotted id appended.
			if(sigOid.equals(AlgorithmOids.MD5_WITH_RSA_OID)) {
				algName = "";
			}
			else if(sigOid.equals(AlgorithmOids.RSA_SHA1_OID)) {
				algName = "";
			}
			else if(sigOid.equals(AlgorithmOids.RSA_SHA256_OID)) {
				algName = "";
			}
			else if(sigOid.equals(AlgorithmOids.RSA_SHA512_OID)) {
				algName = "";
			}
			else {
				throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + ":" + sigOid.getId());
			}
			
			//其他走这里
			return SignatureVerifier.verify(algName, publicKey, getTbsBytes(), getSignature());
		}
	}

	public byte[] getExtensionValue(ASN1ObjectIdentifier oid) throws Exception {
		// Re-reads the extensions on every call and overwrites the extensions field.
		extensions = certificate.getTBSCertificate().getExtensions();
		
		if(extensions == null) {
			return null;
		}
		else {
			Extension ext = extensions.getExtension(oid);
			
			if(ext == null) {
				return null;
			}
			else {
				// Returns the contents of the extnValue OCTET STRING, which is the DER of the
				// extension's own structure.
				return ext.getExtnValue().getOctets();
			}
		}
	}
	
	public ASN1Object getExtension(ASN1ObjectIdentifier oid) throws Exception {
		byte[] extValue = getExtensionValue(oid);
		
		// Decodes those inner bytes into an ASN.1 object; the typed getters below check its result
		// for null.
		return DerCodec.decode(extValue);
	}

	public String getSubjectString(X500NameStyle style) {
		X500Name name = certificate.getSubject();
		return new X500Name(style, name).toString();
	}
	
	public BasicConstraints getBasicConstraints() throws CryptoSdkException {
		try {
			ASN1Object extensionValue = getExtension(X509Extension.basicConstraints);
			
			if(extensionValue == null) {
				return null;
			}
			else {
				// Any decoding failure, or a value that is not a sequence, is wrapped as
				// CONSTRUCT_BASIC_CONSTRAINTS_ERR.
				return BasicConstraints.getInstance((ASN1Sequence)extensionValue);
			}
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.CONSTRUCT_BASIC_CONSTRAINTS_ERR, CryptoSdkException.CONSTRUCT_BASIC_CONSTRAINTS_ERR_DES, e);
		}
	}
	
	public CRLDistPoint getCrlDistributionPoints() throws CryptoSdkException {
		try {
			ASN1Object extensionValue = getExtension(X509Extension.cRLDistributionPoints);
			
			if(extensionValue == null) {
				return null;
			}
			else {
				// Uses the same sequence cast as getBasicConstraints, with failures wrapped as
				// CONSTRUCT_CRL_DIST_POINT_ERR.
				return CRLDistPoint.getInstance((ASN1Sequence)extensionValue);
			}
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.CONSTRUCT_CRL_DIST_POINT_ERR, CryptoSdkException.CONSTRUCT_CRL_DIST_POINT_ERR_DES, e);
		}
	}

	public SubjectKeyIdentifier getSubjectKeyIdentifier() throws CryptoSdkException {
		try {
			ASN1Object extensionValue = getExtension(Extension.subjectKeyIdentifier);
			
			if(extensionValue == null){
				return null;
			}
			
			// Hands the decoded object straight to SubjectKeyIdentifier.getInstance, without the
			// sequence cast the other two getters use.
			return SubjectKeyIdentifier.getInstance(extensionValue);
		} catch (Exception e) {
			throw new CryptoSdkException(CryptoSdkException.CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR, CryptoSdkException.CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR_DES, e);
		}
	}
}
