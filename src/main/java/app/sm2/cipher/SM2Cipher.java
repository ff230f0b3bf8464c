package app.sm2.cipher;

import app.crypto.sm2.Sm2Cipher;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * 实现javax.crypto.Cipher接口中的Cipher方法定义,实现SM2算法的加解密,行为的功能等同于非对称加解密
 */
public class SM2Cipher extends CipherSpi {
	
	//用来记录调用时传入的mode参数
	public int mode;
	public PublicKey publicKey;
	public PrivateKey privateKey;
	
	/**
	 * <p>Finishes an encryption or decryption operation, depending
     * on how this cipher was initialized.
     *
     * <p>The whole <code>input</code> buffer is processed; offset and length
     * are not used. The result is stored in a new buffer; a failed
     * decryption throws <code>BadPaddingException</code>.
     * @param      input   the input buffer
     * @param      inputOffset   not used
     * @param      inputLen  not used
     * @return     the new buffer with the result
     */
	@Override
	public byte[] engineDoFinal(byte[] input, int inputOffset,
			int inputLen) throws IllegalBlockSizeException, BadPaddingException {
		//生成SM2算法对应的实例对象,完成加解密操作
		Sm2Cipher sm2Cipher = new Sm2Cipher();
		// Stays null when mode is neither encrypt nor decrypt, as happens before a successful
		// init.
		byte[] result = null;
		// Any failure, including a wrong key cast, surfaces as BadPaddingException, the usual JCA
		// decryption failure.
		try {
			if (this.mode == Cipher.ENCRYPT_MODE) {
				//加密
				sm2Cipher.initWithPublicKey(((Sm2PublicKey)publicKey).getPoint());
				result = sm2Cipher.encrypt(input);
			} else if (this.mode == Cipher.DECRYPT_MODE) {
				//解密
				sm2Cipher.setPrivateKey(((Sm2PrivateKey)privateKey).getD());
				result = sm2Cipher.decrypt(input);
			}
		} catch (Exception e) {
			throw new BadPaddingException(e.getMessage());
		}
		return result;
	}

	/**
	 * Writes nothing to output and reports 0 bytes; only the array-returning doFinal does the
	 * work.
	 */
	@Override
	public int engineDoFinal(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws ShortBufferException,
			IllegalBlockSizeException, BadPaddingException {
		return 0;
	}

	/**
	 * Returns the block size (in bytes).
	 *
     * @return the block size (in bytes), or 0 if the underlying algorithm is 
     * not a block cipher
     */
	@Override
	public int engineGetBlockSize() {
		// Fixed value, independent of the key; doFinal does not split input by it.
		return 256;
	}
	
	/**
	 * 打印密钥编码长度,固定返回32
	 * @see javax.crypto.CipherSpi#engineGetKeySize(java.security.Key)
	 */
	@Override
	public int engineGetKeySize(Key key) throws InvalidKeyException {
		// Prints to stdout on every call. The result is 32 whatever the key's encoded length.
		System.out.println("SM2 KEY SIZE:" + key.getEncoded().length);
		return 32;
	}

	

	@Override
	public byte[] engineGetIV() {
		return null;
	}

	/**
	 * 未实现,固定返回0
	 */
	@Override
	public int engineGetOutputSize(int inputLen) {
		return 0;
	}

	@Override
	public AlgorithmParameters engineGetParameters() {
		return null;
	}
	
	/**
	 * <p>初始化Cipher实例,在加解密过程中,根据传入的相关的参数,初始化SM2Cipher实例{@link javax.crypto.CipherSpi},
	 * 					参数通过此方法被传入,首先根据mode来辨识加解密模式,然后验证用于加解密的密钥的正确性
	 * 					然后验证相关的参数的正确性(此处只验证了mode参数的正确性),验证完成后则可以开始加解密工作
	 */
	@Override
	public void engineInit(int mode, Key key, SecureRandom random)
			throws InvalidKeyException {
		// Mode and key type must agree: ENCRYPT needs an Sm2PublicKey, DECRYPT an Sm2PrivateKey.
		// Any other pairing, including a null key, throws. A key from an earlier init in the other
		// mode is kept.
		if (mode == Cipher.ENCRYPT_MODE && key instanceof Sm2PublicKey) {
			// 它限定了公私钥的类型必须为SM2公私钥类型
			this.publicKey = (Sm2PublicKey)key;
			this.mode = mode;
		} else if(mode == Cipher.DECRYPT_MODE && key instanceof Sm2PrivateKey){
			this.privateKey = (Sm2PrivateKey)key;
			this.mode = mode;
		} else {
			throw new InvalidParameterException("key type error,SM2PublicKey or SM2PrivateKey expected!");
		}
		
	}
	
	/**
	 * Does nothing; mode and keys stay as they were, so only the three-argument init prepares the
	 * cipher.
	 */
	@Override
	public void engineInit(int mode, Key key, AlgorithmParameters params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {

	}
	
	/**
	 * Likewise a no-op; the parameter spec is ignored.
	 */
	@Override
	public void engineInit(int mode, Key key, AlgorithmParameterSpec params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {

	}

	@Override
	public void engineSetMode(String modeName)
			throws NoSuchAlgorithmException {

	}

	@Override
	public void engineSetPadding(String padding)
			throws NoSuchPaddingException {

	}

	/**
	 * Buffers nothing. All input must be passed to doFinal in a single call.
	 */
	@Override
	public int engineUpdate(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws ShortBufferException {
		return 0;
	}

	/**
	 * 未实现,固定返回null
     */
	@Override
	public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		
		
		
		return null;
	}

}
