/*
 * Encrypts and decrypts byte arrays with SM2 public-key encryption on the Sm2Params curve, using
 * SM3 both to stretch a shared point into a keystream and to compute a trailing 32-byte check
 * value. A sender calls initWithPublicKey and then encrypt; a receiver calls setPrivateKey and
 * then decrypt. Both directions multiply a point by a scalar to get sharedPoint, seed keyDigest
 * and macDigest from its coordinates in initDigests, XOR the data with blocks from
 * refillKeystream, and end with finishDigest. All of this state lives in public mutable fields, so
 * one instance handles one message at a time.
 */
package app.crypto.sm2;

import crypto.util.BigIntegers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.util.Arrays;

public class Sm2Cipher {
    public ECPoint sharedPoint;
    public SM3Digest keyDigest;
    public SM3Digest macDigest;

    /**
     * Big-endian block counter: initDigests resets it to 1, and each refill hashes it and then
     * increments it, so a message's first block uses bytes 00 00 00 01 and its second block uses
     * 00 00 00 02.
     */
    public int counter = 1;
    public BigInteger privateKey;
    public ECPoint remotePublicPoint = null;
    public ECPoint recipientPoint;
    /**
     * Holds one 32-byte keystream block. keystreamPos reaches at most 32, where the loops trigger
     * a refill, so a byte is wide enough for it.
     */
    public byte[] keystreamBlock = new byte[32];
    public byte keystreamPos = 0;

    private void refillKeystream() {
        // doFinal runs on a new digest built from keyDigest, never on keyDigest itself, so every
        // block hashes the same x and y prefix followed by the counter.
        SM3Digest dig = new SM3Digest(keyDigest);
        dig.update((byte) (counter >> 24 & 0xff));
        dig.update((byte) (counter >> 16 & 0xff));
        dig.update((byte) (counter >> 8 & 0xff));
        dig.update((byte) (counter & 0xff));
        dig.doFinal(keystreamBlock, 0);
        keystreamPos = 0;
        counter++;
    }

    private void initDigests() {
        keyDigest = new SM3Digest();
        macDigest = new SM3Digest();
        // keyDigest takes x and then y. macDigest takes only x here, because the plaintext is
        // added next and y is added last in finishDigest, giving x, then the plaintext, then y.
        byte[] b = BigIntegers.toUnsignedBytes(sharedPoint.normalize().getAffineXCoord()
                .toBigInteger());
        keyDigest.update(b, 0, b.length);
        macDigest.update(b, 0, b.length);
        b = BigIntegers.toUnsignedBytes(sharedPoint.normalize().getAffineYCoord().toBigInteger());
        keyDigest.update(b, 0, b.length);
        counter = 1;
        // Prefills the first block, so encrypt and decrypt start at position 0 with 32 usable
        // bytes.
        refillKeystream();
    }

    private void finishDigest(byte[] out) {
        byte[] c = BigIntegers.toUnsignedBytes(sharedPoint.normalize().getAffineYCoord()
                .toBigInteger());
        macDigest.update(c, 0, c.length);
        macDigest.doFinal(out, 0);
        // Digests are reset right after use; encrypt then moves on to a fresh ephemeral key, so only
        // decrypt starts its next message from the current shared point.
        initDigests();
    }

    /**
     * Generates a fresh ephemeral key pair for every call; the ephemeral public point is what
     * encrypt writes in front of the ciphertext. encrypt calls it again after each message.
     */
    public void initWithPublicKey(ECPoint pub) {
        // Stored so that encrypt can call this method again with the same recipient after each
        // message.
        recipientPoint = pub;
        Sm2Params params = new Sm2Params();
        AsymmetricCipherKeyPair kp = params.ecKeyPairGenerator.generateKeyPair();
        ECPrivateKeyParameters priv = (ECPrivateKeyParameters) kp
                .getPrivate();
        ECPublicKeyParameters pubPart = (ECPublicKeyParameters) kp.getPublic();
        BigInteger ourPrivate = priv.getD();
        // remotePublicPoint receives the ephemeral public point generated here, and encrypt writes
        // its coordinates as the first 64 bytes of each output.
        remotePublicPoint = pubPart.getQ();
        // The recipient point times the ephemeral scalar; decrypt reaches the same point as the
        // ephemeral point times the recipient's private key.
        sharedPoint = pub.multiply(ourPrivate);
        initDigests();
    }

    /**
     * Requires initWithPublicKey to have run first, since otherwise both digests are null. The
     * output is 96 bytes longer than the input, so an empty input yields 96 bytes.
     */
    public byte[] encrypt(byte[] data) {
        // Cloned so that the in-place XOR leaves the caller's array unchanged.
        data = data.clone();
        // The plaintext must be hashed before the loop overwrites data with ciphertext; decrypt
        // mirrors this by hashing only after it has decrypted.
        macDigest.update(data, 0, data.length);
        for (int i = 0; i < data.length; i++) {
            if (keystreamPos == keystreamBlock.length) {
                refillKeystream();
            }
            data[i] = (byte) (data[i] ^ keystreamBlock[keystreamPos++] & 0xff);
        }
        // layout: point x (32) | point y (32) | ciphertext | mac (32)
        byte[] out = new byte[data.length + 32 + 32 + 32];
        byte[] r = BigIntegers
                .toUnsignedBytes(remotePublicPoint.normalize().getAffineXCoord().toBigInteger());
        byte[] v = BigIntegers
                .toUnsignedBytes(remotePublicPoint.normalize().getAffineYCoord().toBigInteger());
        // Each coordinate array needs at least 32 bytes or arraycopy throws, and only its first 32
        // bytes are copied.
        System.arraycopy(r, 0, out, 0, 32);
        System.arraycopy(v, 0, out, 32, 32);
        System.arraycopy(data, 0, out, 32 + 32, data.length);
        byte[] b = new byte[32];
        finishDigest(b);
        System.arraycopy(b, 0, out, 32 + 32 + data.length, 32);
        initWithPublicKey(recipientPoint);
        return out;
    }

    public void setPrivateKey(BigInteger privKey) {
        privateKey = privKey;
    }

    /**
     * Creates the point on a curve object rebuilt from the byte forms of p, a and b rather than on
     * Sm2Params.curve; pp1 and pp2 are converted straight back to integers.
     */
    private ECPoint createPoint(BigInteger p1, BigInteger p2) {
        BigInteger ec_p = new BigInteger(1, Sm2Params.getCurvePBytes());
        ECFieldElement pp1 = Sm2Params.curve.fromBigInteger(p1);
        ECFieldElement pp2 = Sm2Params.curve.fromBigInteger(p2);

        BigInteger ec_a = new BigInteger(1, Sm2Params.getCurveAAsBytes());
        BigInteger ec_b = new BigInteger(1, Sm2Params.getCurveBAsBytes());
        ECCurve.Fp ec = new ECCurve.Fp(ec_p, ec_a, ec_b);
        return ec.createPoint(pp1.toBigInteger(), pp2.toBigInteger());
    }

    /**
     * Rejects coordinates at or above p, then checks y squared against x cubed plus a times x plus
     * b, all mod p. The inputs are never negative because decrypt reads them as unsigned.
     */
    private static boolean isOnCurve(BigInteger x, BigInteger y) {
        BigInteger p = Sm2Params.curveP;
        if (x.compareTo(p) >= 0 || y.compareTo(p) >= 0) {
            return false;
        }
        BigInteger lhs = y.multiply(y).mod(p);
        BigInteger rhs = x.pow(3).add(Sm2Params.curveA.multiply(x))
                .add(Sm2Params.curveB).mod(p);
        return lhs.equals(rhs);
    }

    /**
     * Requires setPrivateKey first. A short buffer, a point off the curve and a mismatched check
     * value all throw the same message, and a buffer of exactly 96 bytes decrypts to an empty
     * array.
     */
    public byte[] decrypt(byte[] buffer) throws Exception {
        buffer = buffer.clone();
        if (buffer.length < 32 + 32 + 32) {
            throw new Exception(
                    "can not decrypted use SM2 encryp/decrypt,please check if the data is right");
        }

        byte[] p1 = new byte[32];
        byte[] p2 = new byte[32];

        System.arraycopy(buffer, 0, p1, 0, p1.length);
        System.arraycopy(buffer, p1.length, p2, 0, p2.length);

        BigInteger p1bi = new BigInteger(1, p1);
        BigInteger p2bi = new BigInteger(1, p2);

        if (!isOnCurve(p1bi, p2bi)) {
            throw new Exception(
                    "can not decrypted use SM2 encryp/decrypt,please check if the data is right");
        }

        ECPoint point = createPoint(p1bi, p2bi);

        // The data length is the total minus 96; for a 100-byte buffer, 4 bytes sit at offsets 64
        // to 67 and the check value starts at 68.
        byte[] data = new byte[buffer.length - 32 - 32 - 32];
        System.arraycopy(buffer, 32 + 32, data, 0, data.length);

        // Must be set before initDigests, which reads sharedPoint to seed both digests.
        sharedPoint = point.multiply(privateKey);
        initDigests();
        for (int i = 0; i < data.length; i++) {
            if (keystreamPos == keystreamBlock.length) {
                refillKeystream();
            }
            data[i] = (byte) (data[i] ^ keystreamBlock[keystreamPos++] & 0xff);
        }
        macDigest.update(data, 0, data.length);
        byte[] calculatedMac = new byte[32];
        finishDigest(calculatedMac);
        byte[] msgMac = new byte[32];
        // data.length + 64 equals buffer.length - 32, so this reads the last 32 bytes.
        System.arraycopy(buffer, data.length + 32 + 32, msgMac, 0, msgMac.length);
        if (!Arrays.equals(calculatedMac, msgMac)) {
            throw new Exception(
                    "can not decrypted use SM2 encryp/decrypt,please check if the data is right");
        } else
            return data;
    }
}
