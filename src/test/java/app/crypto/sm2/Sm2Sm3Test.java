/*
 * Checks the SM3 digest and the SM2 key, encryption and signature code, both through the package's
 * classes and through SADKProvider's JCA services. SM3 output is compared with fixed known
 * vectors, with BouncyCastle's SM3 and with a copied digest state. The SM2 tests round-trip keys,
 * ciphertexts and signatures and require that changed input is refused. The last test shows that
 * provider signatures cover SM3 of Z followed by the message, with Z taken from Sm2Digest.computeZ
 * over the public key.
 */
package app.crypto.sm2;

import app.cert.TestCerts;
import app.crypto.CipherSpec;
import app.provider.CryptoProvider;
import app.provider.SADKProvider;
import crypto.util.Sm3KeyDerivation;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Arrays;

import static org.junit.Assert.*;

public class Sm2Sm3Test {
    private static final byte[] MSG = "message digest".getBytes(StandardCharsets.US_ASCII);

    /**
     * Hashes in one update; the 32-byte output is the full SM3 digest.
     */
    private static byte[] sm3(byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    @Test
    public void sm3KnownVectors() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(sm3("abc".getBytes(StandardCharsets.US_ASCII))));
        // 64 bytes is exactly one block, so padding fills a second block on its own.
        byte[] abcd64 = "abcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcd".getBytes(StandardCharsets.US_ASCII);
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732", Hex.toHexString(sm3(abcd64)));
    }

    @Test
    public void sm3StreamingMatchesOneShotAcrossBlockBoundaries() throws Exception {
        byte[] data = new byte[200];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        MessageDigest jca = MessageDigest.getInstance("SM3", new SADKProvider());
        // The lengths cover empty input and the block edges: 55 bytes leave room for the 0x80 byte
        // and the 8-byte length in one 64-byte block, 56 force an extra block, and 63, 64, 65 and
        // 128 sit around whole blocks.
        for (int len : new int[]{0, 55, 56, 63, 64, 65, 128, 200}) {
            byte[] part = Arrays.copyOf(data, len);
            SM3Digest d = new SM3Digest();
            // Feeds 7-byte pieces so that the updates straddle block boundaries; for 64 the last
            // piece is the single byte at offset 63.
            for (int off = 0; off < len; off += 7) d.update(part, off, Math.min(7, len - off));
            // The copy is finished after the original, so matching output shows the two states are
            // independent.
            SM3Digest copy = new SM3Digest(d);
            byte[] out = new byte[32];
            d.doFinal(out, 0);
            assertArrayEquals("len " + len, bcSm3(part), out);
            byte[] copied = new byte[32];
            copy.doFinal(copied, 0);
            assertArrayEquals(out, copied);
            assertArrayEquals(out, jca.digest(part));
        }
        byte[] seed = "seed".getBytes(StandardCharsets.US_ASCII);
        // derive(seed) equals SM3 of the seed followed by a 32-bit big-endian counter of 1: here
        // "seed" plus 00 00 00 01.
        assertArrayEquals(sm3(new byte[]{'s', 'e', 'e', 'd', 0, 0, 0, 1}), Sm3KeyDerivation.derive(seed));
        // The seeded SM4inKDF SecureRandom returns the first 16 bytes of that same derivation.
        java.security.SecureRandom kdf = java.security.SecureRandom.getInstance("SM4inKDF", new SADKProvider());
        kdf.setSeed(seed);
        byte[] sixteen = new byte[16];
        kdf.nextBytes(sixteen);
        assertArrayEquals(Arrays.copyOf(Sm3KeyDerivation.derive(seed), 16), sixteen);
    }

    private static byte[] bcSm3(byte[] data) {
        org.bouncycastle.crypto.digests.SM3Digest d = new org.bouncycastle.crypto.digests.SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    @Test
    public void sm2KeyGenerationGivesPointsOnTheCurve() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("SM2", new SADKProvider());
        KeyPair kp = gen.generateKeyPair();
        Sm2PublicKey pub = (Sm2PublicKey) kp.getPublic();
        Sm2PrivateKey priv = (Sm2PrivateKey) kp.getPrivate();
        // The public X coordinate must equal that of d times the base point.
        assertEquals(Sm2Params.basePoint.multiply(priv.getD()).normalize().getAffineXCoord().toBigInteger(), pub.getX());
        assertTrue(pub.getX().bitLength() >= 249 && pub.getY().bitLength() >= 249);
        // Rebuilding a key from its raw bytes must give back the same d and the same public point.
        Sm2PrivateKey back = Sm2PrivateKey.fromBytes(priv.toRawBytes());
        assertEquals(priv.getD(), back.getD());
        assertEquals(pub.getY(), back.getPublicKey().getY());
        try {
            // 512 is not an accepted key size, and the generator throws InvalidParameterException.
            gen.initialize(512);
            fail();
        } catch (java.security.InvalidParameterException expected) {
        }
    }

    @Test
    public void sm2EncryptDecryptAndTamperedCiphertextRefused() throws Exception {
        KeyPair kp = TestCerts.keyPair("SM2");
        Sm2Cipher enc = new Sm2Cipher();
        enc.initWithPublicKey(((Sm2PublicKey) kp.getPublic()).getPoint());
        byte[] plain = new byte[100];
        Arrays.fill(plain, (byte) 7);
        byte[] ct = enc.encrypt(plain);
        // Ciphertext is 96 bytes longer than the plaintext, so 100 bytes in give 196 bytes out.
        assertEquals(plain.length + 96, ct.length);

        Sm2Cipher dec = new Sm2Cipher();
        dec.setPrivateKey(((Sm2PrivateKey) kp.getPrivate()).getD());
        assertArrayEquals(plain, dec.decrypt(ct));
        byte[] again = enc.encrypt(plain);
        // The first 64 bytes, compared as the ephemeral key, must differ between two encryptions
        // of the same plaintext.
        assertFalse("ephemeral key reused", Arrays.equals(Arrays.copyOf(ct, 64), Arrays.copyOf(again, 64)));
        assertArrayEquals(plain, dec.decrypt(again));
        // toString must not contain d in decimal.
        assertFalse(kp.getPrivate().toString().contains(((Sm2PrivateKey) kp.getPrivate()).getD().toString()));

        byte[] bad = ct.clone();
        // Byte 70 lies past the first 64 bytes, so the ephemeral part is unchanged and the change
        // must be caught afterwards.
        bad[70] ^= 1;
        try {
            dec.decrypt(bad);
            fail("changed ciphertext accepted");
        } catch (Exception expected) {
        }
        byte[] offCurve = ct.clone();
        // Byte 5 is inside the first 64 bytes, so the decoded point changes; decryption must
        // refuse it.
        offCurve[5] ^= 1;
        try {
            dec.decrypt(offCurve);
            fail("point off the curve accepted");
        } catch (Exception expected) {
        }
        // Through the JCA Cipher the same changed ciphertext must surface as BadPaddingException.
        javax.crypto.Cipher jca = javax.crypto.Cipher.getInstance("SM2", new SADKProvider());
        jca.init(javax.crypto.Cipher.DECRYPT_MODE, kp.getPrivate());
        try {
            jca.doFinal(bad);
            fail("changed ciphertext gave a result");
        } catch (javax.crypto.BadPaddingException expected) {
        }
    }

    @Test
    public void sm2SignatureThroughJca() throws Exception {
        KeyPair kp = TestCerts.keyPair("SM2");
        // SM3withSM2 yields a 64-byte signature, and the SM3withSM2inPKCS7Wrapper service below
        // must accept that same form.
        Signature signer = Signature.getInstance("SM3withSM2", new SADKProvider());
        signer.initSign(kp.getPrivate());
        signer.update(MSG);
        byte[] sig = signer.sign();
        assertEquals(64, sig.length);

        Signature verifier = Signature.getInstance("SM3withSM2inPKCS7Wrapper", new SADKProvider());
        verifier.initVerify(kp.getPublic());
        verifier.update(MSG);
        assertTrue(verifier.verify(sig));
        verifier.initVerify(kp.getPublic());
        // One letter in a different case must make verification fail.
        verifier.update("message digesT".getBytes(StandardCharsets.US_ASCII));
        assertFalse(verifier.verify(sig));
    }

    @Test
    public void sm2SignatureThroughProviderUsesZAndRefusesChanges() throws Exception {
        CryptoProvider provider = TestCerts.provider();
        CipherSpec spec = new CipherSpec("sm3WithSM2Encryption");
        KeyPair kp = TestCerts.keyPair("SM2");
        byte[] der = provider.sign(spec, kp.getPrivate(), MSG);
        assertTrue(provider.verify(spec, kp.getPublic(), MSG, der));
        // The InputStream overload must reach the same result as the byte-array one.
        assertTrue(provider.verify(spec, kp.getPublic(), new java.io.ByteArrayInputStream(MSG), der));
        assertFalse(provider.verify(spec, kp.getPublic(), "message digesT".getBytes(StandardCharsets.US_ASCII), der));
        assertFalse(provider.verify(spec, TestCerts.keyPair("SM2").getPublic(), MSG, der));

        Sm2PublicKey pub = (Sm2PublicKey) kp.getPublic();
        SM3Digest d = new SM3Digest();
        // Z is computed from the public coordinates with null as the third argument; e is then SM3
        // of Z followed by MSG.
        byte[] z = Sm2Digest.computeZ(pub.getX(), pub.getY(), null);
        d.update(z, 0, z.length);
        d.update(MSG, 0, MSG.length);
        byte[] e = new byte[32];
        d.doFinal(e, 0);
        // verifyByHash checks against a hash that already includes Z, so a plain SM3 of the
        // message does not verify.
        assertTrue(provider.verifyByHash(spec, pub, e, der));
        assertFalse(provider.verifyByHash(spec, pub, sm3(MSG), der));
    }
}
