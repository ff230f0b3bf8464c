/*
 * SM2 helpers over one shared curve. encrypt decodes the public key into a point and hands it to
 * Sm2Cipher. verifySign checks a signature with BouncyCastle's SM2Signer, using the caller's user
 * ID and the shared domain parameters.
 */
package com.selveto.encrypt.gmhelper.security.cipher;

import app.crypto.sm2.Sm2Cipher;
import app.crypto.sm2.Sm2Params;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2公钥加密(密文 x|y|C2|C3)与验签(DER签名)，公钥为04开头的未压缩点
 */
public class SM2Utils {

    public static byte[] encrypt(byte[] publicKey, byte[] data) {
        Sm2Cipher cipher = new Sm2Cipher();
        // decodePoint throws IllegalArgumentException for bytes that do not encode a point on the
        // curve.
        cipher.initWithPublicKey(Sm2Params.curve.decodePoint(publicKey));
        return cipher.encrypt(data);
    }

    public static boolean verifySign(byte[] userId, byte[] publicKey, byte[] sourceData, byte[] signData) {
        ECPoint q = Sm2Params.curve.decodePoint(publicKey);
        SM2Signer signer = new SM2Signer();
        // false selects verification. The user ID feeds into the signed digest, so it must match
        // the ID used when signing.
        signer.init(false, new ParametersWithID(new ECPublicKeyParameters(q, Sm2Params.domainParams), userId));
        signer.update(sourceData, 0, sourceData.length);
        return signer.verifySignature(signData);
    }
}
