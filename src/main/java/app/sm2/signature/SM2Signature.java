package app.sm2.signature;

import app.crypto.AlgorithmOids;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import app.crypto.sm2.Sm2Triple;
import app.provider.SADKProvider;
import crypto.util.BigIntegers;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;

/**
 * SM2签名类,也是作为文档签名的签名类,对于SM2签名算法,需要做的工作是：
 * 首先由签名的原文生成摘要,再对摘要进行私钥签名
 * 主要定义了三个核心的方法
 * 初始化签名方法,更新/输入签名数据方法,最后就是进行签名方法
 */
public class SM2Signature extends SignatureSpi {
	public ASN1ObjectIdentifier digestOid;
	public MessageDigest messageDigest;
	public boolean initialized;
	public PublicKey publicKey;
	public PrivateKey privateKey;
	public byte[] data;
	public byte[] digestValue;

	static {
		// Registers the provider at most once per JVM when this class loads. This lets the
		// constructor's MessageDigest.getInstance find SM3.
		if (Security.getProvider(SADKProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new SADKProvider());
		}
	}
	
	/**
	 * <p>按给定的摘要算法名称创建摘要实例</p>
	 */
	public SM2Signature(String digestAlgorithm, ASN1ObjectIdentifier oid) {
		digestOid = oid;
		try {
			//在这里返回的是一个MessageDigestSpi类扩展的实例
			messageDigest = MessageDigest.getInstance(digestAlgorithm);
		} catch (NoSuchAlgorithmException e) {
			// A missing digest algorithm fails construction with the unchecked ProviderException.
			throw new ProviderException(e);
		}
		//设置初始化标志
		initialized = true;
	}
	
	public static final class SM3withSM2 extends SM2Signature {
		public SM3withSM2() {
			// Both variants use SM3 with the same OID and differ only in the name they are
			// registered under.
			super("SM3", AlgorithmOids.SM3_OID);
		}
	}

	public static final class SM3withSM2InPKCS7Wrapper extends SM2Signature {
		public SM3withSM2InPKCS7Wrapper() {
			super("SM3", AlgorithmOids.SM3_OID);
		}
	}

	/**
	 * <p>Method initializes this <code>Signature</code> object for signing</p>
	 * @param privateKey
	 * @throws InvalidKeyException
	 */
	@Override
	public void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		this.privateKey = privateKey;
		// Drops digest input from any earlier sign or verify. A public key from an earlier verify
		// init stays set.
		messageDigest.reset();
	}
	
	/**
	 * <p>Method initializes this <code>Signature</code> object for verification.<p/>
	 * @param publicKey
	 * @throws InvalidKeyException
	 */
	@Override
	public void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		this.publicKey = publicKey;
		messageDigest.reset();
	}


	/**
	 * <p>Delegates to the default implementation of
	 * {@link java.security.SignatureSpi#engineSetParameter(AlgorithmParameterSpec)}.</p>
	 * @exception InvalidAlgorithmParameterException if the given parameters
     * are inappropriate for this signature engine
	 */
	@Override
	public void engineSetParameter(AlgorithmParameterSpec params)
			throws InvalidAlgorithmParameterException {
		// The SignatureSpi default throws UnsupportedOperationException, so no parameter spec is
		// accepted.
		super.engineSetParameter(params);
	}
	
	/**
	 * <p>Returns a signature byte array of the data that was updated.<p/>
	 * @return the signature byte array of the data.
	 * @throws SignatureException if this signature object is not initialized
     * properly, or if this signature algorithm is unable to process the
     * input data provided.
	 */
	@Override
	public byte[] engineSign() throws SignatureException {
		// The signature is r followed by s, each 32 bytes big-endian unsigned: bytes 0 to 31 hold
		// r, 32 to 63 hold s.
		byte[] rBytes = new byte[32];
		byte[] sBytes = new byte[32];
		byte[] sign = new byte[64];
		
		//获取的时签名拼起来的字节数据
		this.digestValue = messageDigest.digest();
		
		if (this.digestValue == null || this.digestValue.length != 32) {
			throw new InvalidParameterException("the digest data is null or not 32 bytes!");
		}
		// This check comes after digest(), so a wrong key still consumes and resets the fed data.
		// engineVerify checks the key first.
		if (!(this.privateKey instanceof Sm2PrivateKey)) {
			throw new InvalidParameterException("The private key type is not sm2 type!");
		}
		Sm2PrivateKey priKey = (Sm2PrivateKey)this.privateKey;
		//下面就是作为签名的核心引擎类
		SM2SignerEngine signer = new SM2SignerEngine();
		Sm2Triple sm2Triple = new Sm2Triple();
		//RS都在了sm2triple
		signer.sign(this.digestValue, priKey.getD(), sm2Triple);
		//以下是将两个大数分别写入,以组装成一个完整数组,返回
		System.arraycopy(BigIntegers.toUnsignedBytes(sm2Triple.first), 0, rBytes, 0, 32);
		System.arraycopy(BigIntegers.toUnsignedBytes(sm2Triple.second), 0, sBytes, 0, 32);
		
		System.arraycopy(rBytes, 0, sign, 0, 32);
		System.arraycopy(sBytes, 0, sign, 32, 32);
		return sign;
	}
	
	/**
	 * <p>Method updates the data to be signed or verified..<p/>
	 * @param data
	 * @throws SignatureException
	 */
	@Override
	public void engineUpdate(byte[] data, int off, int len) throws SignatureException {
		// Keeps only the last array passed, while the digest receives the off/len slice.
		this.data = data;
		messageDigest.update(data, off, len);
	}
	
	/**
	 * <p>Method verifies the passed-in signature.<p/>
	 * 1.获取公钥
	 * 2.获取原文的摘要
	 * 3.验签
	 */
	@Override
	public boolean engineVerify(byte[] sigBytes) throws SignatureException {
		byte[] rBytes = new byte[32];
		byte[] sBytes = new byte[32];
		if (!(this.publicKey instanceof Sm2PublicKey)) {
			throw new InvalidParameterException("the key type is not SM2 public key");
		}
		Sm2PublicKey pubKey = (Sm2PublicKey)this.publicKey;
		this.digestValue = messageDigest.digest();
		
		if (this.digestValue == null || this.digestValue.length != 32) {
			throw new InvalidParameterException("the digest data is null or not 32 bytes!");
		}
		// Accepts only the 64-byte r||s layout produced by engineSign.
		if (sigBytes == null || sigBytes.length != 64) {
			throw new InvalidParameterException("the signature data is null or not 64 bytes!");
		}
		
		System.arraycopy(sigBytes, 0, rBytes, 0, 32);
		System.arraycopy(sigBytes, 32, sBytes, 0, 32);
		SM2SignerEngine signer = new SM2SignerEngine();
		Sm2Triple sm2Triple = new Sm2Triple();
		// Signum 1 reads r and s as unsigned, so a first byte of 0x80 or more does not make them
		// negative.
		sm2Triple.first = new BigInteger(1, rBytes);
		sm2Triple.second = new BigInteger(1, sBytes);
		
		
		//验签核心签名类的验签方法
		return signer.verify(this.digestValue, pubKey.getPoint(), sm2Triple);
	}

	
	@Override
	public Object engineGetParameter(String param)
			throws InvalidParameterException {
		// No named parameters are supported; always null.
		return null;
	}

	/**
	 * Every named parameter is ignored.
	 */
	@Override
	public void engineSetParameter(String param, Object value)
			throws InvalidParameterException {

	}

	@Override
	public void engineUpdate(byte b) throws SignatureException {
		// Single bytes go to the digest only; data is not updated.
		messageDigest.update(b);
	}

}
