/*
 * Adapts the SM3 hasher to MessageDigestSpi: updates feed the hasher, and engineDigest writes the
 * 32-byte result and starts a new hasher so that the next message begins empty.
 */
package app.sm2.digest;

import java.security.MessageDigestSpi;

/**
 * 实现了java.security.MessageDigestSpi中定义的engineUpdate和engineDigest方法,从而以达到国密SM3杂凑
 * (数字摘要)的一种方法
 */
public class SM3Digest extends MessageDigestSpi {
	public app.crypto.sm2.SM3Digest hasher = new app.crypto.sm2.SM3Digest();
	public byte[] digest;
	
	@Override
	public byte[] engineDigest() {
		this.digest = new byte[32];
		hasher.doFinal(digest, 0);
		// A new hasher gives the reset that the MessageDigest contract expects after digest.
		hasher = new app.crypto.sm2.SM3Digest();
		return this.digest;
	}

	@Override
	public void engineReset() {
		hasher = new app.crypto.sm2.SM3Digest();
	}

	@Override
	public void engineUpdate(byte input) {
		hasher.update(new byte[] { input }, 0, 1);
	}

	@Override
	public void engineUpdate(byte[] input, int offset, int len) {
		//将本次传入的数据追加到当前SM3实例中
		hasher.update(input, offset, len);
	}

}
