package app.sm2.keygen;

import app.crypto.sm2.Sm2Params;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import d.a.g.a.f.b_2;
import d.a.g.a.f.t0.n_2;
import d.a.g.a.f.z0.b0;
import d.a.g.a.f.z0.c0;
import d.a.g.a.f.z0.y;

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
		y ecKeygen = new y(Sm2Params.domainParams, new SecureRandom());
		n_2 kpGen = new n_2();
		kpGen.a(ecKeygen);

		b_2 pair = null;
		Sm2PublicKey pub = null;
		// 重复生成,直到公钥点的两个坐标都不短于249位
		while (true) {
			pair = kpGen.a();
			// 获取椭圆曲线public key
			c0 pumKeyParam = (c0) pair.b();
			int m = pumKeyParam.c().m().m().bitLength();
			int n = pumKeyParam.c().o().m().bitLength();
			if (!((m < 249) || (n < 249))) {
				pub = new Sm2PublicKey(pumKeyParam);
				break;
			}
		}

		// 获取椭圆曲线private key
		b0 prvKeyParam = (b0) pair.a();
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
		if (256 != keysize) {
			throw new InvalidParameterException("SM2 keysize must be 256 bytes!");
		}
		this.keySize = keysize;
	}

}
