/*
 * Generates SM2 key pairs on the Sm2Params domain parameters with the Bouncy Castle EC generator
 * and wraps the results as Sm2PublicKey and Sm2PrivateKey. Only size 256 is accepted, and the
 * constructor sets it, so keySize is always 256. Each generateKeyPair call draws from a fresh
 * SecureRandom and then links the private key to its public key.
 */
package app.sm2.keygen;

import app.crypto.sm2.Sm2Params;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;

import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;

public class SM2KeyPairGenerator extends KeyPairGeneratorSpi {
	
	public int keySize;

	public SM2KeyPairGenerator() {
		super();
		this.initialize(256 , null);
	}
	
	public KeyPair generateKeyPair() {
		ECKeyGenerationParameters ecKeygen = new ECKeyGenerationParameters(Sm2Params.domainParams, new SecureRandom());
		ECKeyPairGenerator kpGen = new ECKeyPairGenerator();
		kpGen.init(ecKeygen);

		AsymmetricCipherKeyPair pair = null;
		Sm2PublicKey pub = null;
		// 重复生成,直到公钥点的两个坐标都不短于249位
		while (true) {
			pair = kpGen.generateKeyPair();
			// 获取椭圆曲线public key
			ECPublicKeyParameters pumKeyParam = (ECPublicKeyParameters) pair.getPublic();
			int m = pumKeyParam.getQ().normalize().getAffineXCoord().toBigInteger().bitLength();
			int n = pumKeyParam.getQ().normalize().getAffineYCoord().toBigInteger().bitLength();
			// Keeps a pair only if both normalized affine coordinates have at least 249 bits; an x
			// below 2^248, such as a 248-bit value, sends the loop back for a new pair.
			if (!((m < 249) || (n < 249))) {
				pub = new Sm2PublicKey(pumKeyParam);
				break;
			}
		}

		// 获取椭圆曲线private key
		ECPrivateKeyParameters prvKeyParam = (ECPrivateKeyParameters) pair.getPrivate();
		Sm2PrivateKey pri = new Sm2PrivateKey(prvKeyParam);
		pri.setPublicKey(pub);
		return new KeyPair(pub, pri);
	}
	
	/**
	 * 由于SM2目前只实现了256bit密钥长度,此处只接受256
	 * @see java.security.KeyPairGeneratorSpi#initialize(int, java.security.SecureRandom)
	 */
	@Override
	public void initialize(int keysize, SecureRandom random) {
		// Any other size, such as 128, throws.
		if (256 != keysize) {
			throw new InvalidParameterException("SM2 keysize must be 256 bytes!");
		}
		this.keySize = keysize;
	}

}
