/*
 * Carries out every CryptoProvider operation in software and chooses the path from the CipherSpec
 * algorithm string. The SM2 signature name goes to the SDK's own SM2/SM3 code, RSA signature names
 * are mapped to JCA names, and the remaining cipher names go to the SM2, RSA or symmetric envelope
 * helpers. Each public method turns failures into CryptoSdkException, and calls that already throw
 * one pass it through unchanged. The byte-array forms are the core; the stream forms read the
 * whole input into memory and then reuse them.
 */
package app.provider;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.sm2.SM3Digest;
import app.crypto.sm2.Sm2Digest;
import app.crypto.sm2.Sm2Params;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import app.crypto.sm2.Sm2Triple;
import app.signature.sm2.Sm2Verifier;
import app.signature.standard.SignatureVerifier;
import app.sm2.keygen.SM2KeyPairGenerator;
import app.sm2.signature.SM2SignerEngine;
import crypto.util.DigestInfoEncoder;
import crypto.util.FileUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.math.ec.ECPoint;

import cfca.sadk.envelope.rsa.RSASymmetricCryptoUtil;
import cfca.sadk.envelope.sm2.SM2SymmetricCryptoUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Hashtable;

/**
 * The software provider: SM2 with the SDK's own SM2/SM3 code (SM3 over Z || data, DER signatures),
 * RSA through the JCA.
 */
public class SoftCryptoProvider implements CryptoProvider {
    /**
     * Only this exact string selects SM2 signing and verifying; generateKeyPair and encryption
     * expect plain "SM2" instead.
     */
    public static final String SM2_SIGN = "sm3WithSM2Encryption";
    /**
     * Maps the SDK's RSA signature names to JCA Signature names, for example
     * "sha256WithRSAEncryption" to "SHA256withRSA"; a name not listed here is not supported for
     * RSA.
     */
    public static Hashtable jcaNames = new Hashtable();

    static {
        jcaNames.put("md5WithRSAEncryption", "MD5withRSA");
        jcaNames.put("sha1WithRSAEncryption", "SHA1withRSA");
        jcaNames.put("sha256WithRSAEncryption", "SHA256withRSA");
        jcaNames.put("sha512WithRSAEncryption", "SHA512withRSA");
    }

    /**
     * Throws NONSUPPORT_SIGALG for a null spec or any algorithm missing from jcaNames, so later
     * code may take the spec as non-null.
     */
    private static String jcaName(CipherSpec spec) throws CryptoSdkException {
        String name = spec == null ? null : (String) jcaNames.get(spec.getAlgorithm());
        if (name == null) {
            throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES
                    + ": " + (spec == null ? null : spec.getAlgorithm()));
        }
        return name;
    }

    private static boolean isSm2(CipherSpec spec) {
        return spec != null && SM2_SIGN.equals(spec.getAlgorithm());
    }

    /**
     * For SM2 the public point is rebuilt as Q = d·G because Z needs its coordinates. The digest
     * is e = SM3(Z || data) with a null user id, and the signature is the DER SEQUENCE of r and s.
     * The key must then be an Sm2PrivateKey, or the cast fails and is reported as SIGN.
     */
    public byte[] sign(CipherSpec spec, PrivateKey key, byte[] data) throws CryptoSdkException {
        try {
            if (isSm2(spec)) {
                Sm2PrivateKey sm2Key = (Sm2PrivateKey) key;
                ECPoint q = Sm2Params.basePoint.multiply(sm2Key.getD()).normalize();
                byte[] z = Sm2Digest.computeZ(q.getAffineXCoord().toBigInteger(), q.getAffineYCoord().toBigInteger(), null);
                SM3Digest sm3 = new SM3Digest();
                sm3.update(z, 0, z.length);
                sm3.update(data, 0, data.length);
                byte[] e = new byte[32];
                sm3.doFinal(e, 0);
                Sm2Triple rs = new Sm2Triple();
                new SM2SignerEngine().sign(e, sm2Key.getD(), rs);
                ASN1EncodableVector v = new ASN1EncodableVector();
                v.add(new ASN1Integer(rs.first));
                v.add(new ASN1Integer(rs.second));
                return new DERSequence(v).getEncoded("DER");
            }
            // For RSA the JCA Signature hashes and pads the data itself.
            Signature signer = Signature.getInstance(jcaName(spec));
            signer.initSign(key);
            signer.update(data);
            return signer.sign();
        } catch (CryptoSdkException e) {
            throw e;
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.SIGN, CryptoSdkException.SIGN_DES, e);
        }
    }

    /**
     * Both paths hash the data themselves. SM2 uses a null user id, the same as sign, so a
     * signature made there verifies here. SM2 accepts raw 64-byte and DER signatures.
     */
    public boolean verify(CipherSpec spec, PublicKey key, byte[] data, byte[] signature) throws CryptoSdkException {
        if (isSm2(spec)) {
            return Sm2Verifier.verify(data, null, signature, key);
        }
        return SignatureVerifier.verify(jcaName(spec), key, data, signature);
    }

    /**
     * The stream is read to its end before verifying, so its size is limited by memory.
     */
    public boolean verify(CipherSpec spec, PublicKey key, InputStream data, byte[] signature) throws CryptoSdkException {
        try {
            return verify(spec, key, FileUtils.readStreamBytes(data), signature);
        } catch (CryptoSdkException e) {
            throw e;
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.VERIFY_SIGN, CryptoSdkException.VERIFY_SIGN_DES, e);
        }
    }

    /**
     * For RSA, jcaName first rejects unknown algorithms. The hash is then wrapped in a DigestInfo
     * for the spec's algorithm and checked with raw NONEwithRSA, which matches what the named RSA
     * signature checks over the full data. An SM2 key of any other class gives false rather than
     * an exception.
     */
    public boolean verifyByHash(CipherSpec spec, PublicKey key, byte[] hash, byte[] signature) throws CryptoSdkException {
        if (isSm2(spec)) {
            return key instanceof Sm2PublicKey && Sm2Verifier.verifyHash(hash, signature, (Sm2PublicKey) key);
        }
        jcaName(spec);
        try {
            Signature verifier = Signature.getInstance("NONEwithRSA");
            verifier.initVerify(key);
            verifier.update(DigestInfoEncoder.derEncodeDigest(spec.getAlgorithm(), hash));
            return verifier.verify(signature);
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.VERIFY_SIGN, CryptoSdkException.VERIFY_SIGN_DES, e);
        }
    }

    /**
     * Only "SM2" and "RSA" are known; any other name, or a null spec, falls through to
     * NONSUPPORT_SIGALG. A failure while generating is reported as BC_KEY_PAIR.
     */
    public KeyPair generateKeyPair(CipherSpec spec, int bits) throws CryptoSdkException {
        String name = spec == null ? null : spec.getAlgorithm();
        try {
            if ("SM2".equals(name)) {
                SM2KeyPairGenerator generator = new SM2KeyPairGenerator();
                generator.initialize(bits, null);
                return generator.generateKeyPair();
            }
            if ("RSA".equals(name)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(bits);
                return generator.generateKeyPair();
            }
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.BC_KEY_PAIR, CryptoSdkException.BC_KEY_PAIR_DES, e);
        }
        throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + ": " + name);
    }

    public byte[] encrypt(CipherSpec spec, Key key, byte[] data) throws CryptoSdkException {
        return crypt(true, spec, key, data);
    }

    public byte[] decrypt(CipherSpec spec, Key key, byte[] data) throws CryptoSdkException {
        return crypt(false, spec, key, data);
    }

    public void encrypt(CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoSdkException {
        crypt(true, spec, key, in, out);
    }

    public void decrypt(CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoSdkException {
        crypt(false, spec, key, in, out);
    }

    /**
     * The result is written in one call and neither stream is closed here.
     */
    private void crypt(boolean encrypt, CipherSpec spec, Key key, InputStream in, OutputStream out) throws CryptoSdkException {
        byte[] result;
        try {
            result = crypt(encrypt, spec, key, FileUtils.readStreamBytes(in));
            out.write(result);
        } catch (CryptoSdkException e) {
            throw e;
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR, e.getMessage(), e);
        }
    }

    /**
     * Chosen in this order: "SM2", then exactly "RSA/ECB/PKCS1PADDING" in upper case, then any
     * name with a symmetric key length. Anything else throws UNSUPPORT_DECRYPT_ALG_ERR, which is
     * also the code used to rewrap every failure inside the helpers, in both directions.
     */
    private byte[] crypt(boolean encrypt, CipherSpec spec, Key key, byte[] data) throws CryptoSdkException {
        String name = spec == null ? null : spec.getAlgorithm();
        try {
            if ("SM2".equals(name)) {
                return SM2SymmetricCryptoUtil.sm2Encrypt(encrypt, key, data);
            }
            if ("RSA/ECB/PKCS1PADDING".equals(name)) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
                return cipher.doFinal(data);
            }
            if (keyLength(name) > 0) {
                // Symmetric ciphers receive the raw encoded key bytes together with the full spec,
                // so mode and padding come from the spec.
                return RSASymmetricCryptoUtil.symmetricCrypt(false, encrypt, key.getEncoded(), data, spec);
            }
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR, e.getMessage(), e);
        }
        throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR, CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR_DES + ": " + name);
    }

    /**
     * Returns the key size in bytes taken from the name prefix: 16 for SM4 or RC4, 24 for DESede,
     * and 0 for anything else, null included. For example, "SM4/CBC/PKCS5Padding" gives 16.
     */
    private static int keyLength(String name) {
        if (name == null) {
            return 0;
        }
        if (name.startsWith("SM4") || name.startsWith("RC4")) {
            return 16;
        }
        return name.startsWith("DESede") ? 24 : 0;
    }

    public Key generateKey(CipherSpec spec) throws CryptoSdkException {
        return generateKey(spec, new SecureRandom());
    }

    public Key generateKey(CipherSpec spec, byte[] seed) throws CryptoSdkException {
        return generateKey(spec, new SecureRandom(seed));
    }

    /**
     * A zero length throws before name is used, so split never runs on null. The key algorithm is
     * the name before the first slash: "DESede/ECB/PKCS5Padding" gives 24 random bytes under the
     * algorithm "DESede".
     */
    private Key generateKey(CipherSpec spec, SecureRandom random) throws CryptoSdkException {
        String name = spec == null ? null : spec.getAlgorithm();
        int length = keyLength(name);
        if (length == 0) {
            throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR, CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR_DES + ": " + name);
        }
        byte[] key = new byte[length];
        random.nextBytes(key);
        return new SecretKeySpec(key, name.split("/")[0]);
    }
}
