/*
 * Tests the password- and key-based symmetric helpers against results built directly with JCE or
 * the Bouncy Castle low-level SM4 engine. This pins down each helper's key and IV layout. The
 * helpers cover 3DES strings and files under a hex key, SM4 files and byte arrays under a
 * password, the provider's JCA SM4 cipher and key generator, and the Base64 helpers. Every file
 * and key helper must report a missing input file, an output path in an absent folder, a wrong
 * password or a malformed key as CryptoSdkException.
 */
package app.crypto.util;

import app.crypto.CryptoSdkException;
import app.provider.SADKProvider;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class SymmetricTest {
    /**
     * 64 hex characters, or 32 bytes: the 3DES helpers use bytes 0..8 as the IV and bytes 8..32 as
     * the 24-byte key.
     */
    static final String PWD = "0102030405060708" + "1112131415161718191a1b1c1d1e1f20" + "2122232425262728";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Deterministic data whose byte i is (i*31 + 7) cut to a byte; the same n always gives the
     * same array.
     */
    private static byte[] bytes(int n) {
        byte[] data = new byte[n];
        for (int i = 0; i < n; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }

    @Test
    public void tripleDesStringIsCbcUnderTheHexIvAndKey() throws Exception {
        // The sealed string must equal Base64 of DESede/CBC/PKCS5 over the UTF-8 text, including
        // the non-ASCII characters.
        String sealed = CryptoUtil.encryptString("plain text 文本", PWD);
        Cipher jce = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        byte[] raw = Hex.decode(PWD);
        jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(raw, 8, 32), "DESede"),
                new IvParameterSpec(Arrays.copyOf(raw, 8)));
        assertArrayEquals(jce.doFinal("plain text 文本".getBytes(StandardCharsets.UTF_8)), Base64Utils.decode(sealed));
        assertEquals("plain text 文本", CryptoUtil.decryptString(sealed, PWD));
        try {
            // Dropping two hex characters leaves 31 bytes, too short for IV plus key. Replacing
            // '0' with 'g' makes the key non-hex; each is expected to throw.
            CryptoUtil.encryptString("x", PWD.substring(2));
            fail("short key accepted");
        } catch (CryptoSdkException expected) {
        }
        try {
            CryptoUtil.decryptString(sealed, PWD.replace('0', 'g'));
            fail("non-hex key accepted");
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void tripleDesFilesRoundTrip() throws Exception {
        // Sizes 1, 24 and 70001 give 8, 32 and 70008 encrypted bytes by (n/8 + 1)*8. An exact
        // multiple of 8, such as 24, still gains a full 8-byte padding block.
        for (int n : new int[]{1, 24, 70001}) {
            File src = tmp.newFile("in" + n);
            Files.write(src.toPath(), bytes(n));
            File enc = new File(tmp.getRoot(), "enc" + n);
            File dec = new File(tmp.getRoot(), "dec" + n);
            CryptoUtil.encryptFileWithKey(src.getPath(), enc.getPath(), PWD);
            assertEquals((n / 8 + 1) * 8, enc.length());
            CryptoUtil.decryptFileWithKey(enc.getPath(), dec.getPath(), PWD);
            assertArrayEquals(bytes(n), Files.readAllBytes(dec.toPath()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CryptoUtil.decryptToStreamWithKey(enc.getPath(), out, PWD);
            assertArrayEquals(bytes(n), out.toByteArray());
        }
    }

    @Test
    public void sm4PasswordHelpersRoundTrip() throws Exception {
        File src = tmp.newFile("in");
        Files.write(src.toPath(), bytes(1000));
        File enc = new File(tmp.getRoot(), "enc");
        File dec = new File(tmp.getRoot(), "dec");
        CryptoUtil.encryptFileWithPassword(src.getPath(), enc.getPath(), "p@ss");
        CryptoUtil.decryptFileWithPassword(enc.getPath(), dec.getPath(), "p@ss");
        assertArrayEquals(bytes(1000), Files.readAllBytes(dec.toPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CryptoUtil.decryptFileToStreamWithPassword(enc.getPath(), out, "p@ss");
        assertArrayEquals(bytes(1000), out.toByteArray());
        byte[] key = new byte[1000];
        // The raw variant decrypts into the caller's array, which must be exactly 1000 bytes here
        // to hold the plaintext.
        CryptoUtil.decryptToStreamWithKeyRaw(enc.getPath(), key, "p@ss");
        assertArrayEquals(bytes(1000), key);

        // Rebuilds the file cipher by hand: the SM3 digest of the password gives the IV in bytes
        // 0..16 and the SM4 key in bytes 16..32, under CBC with padding.
        byte[] digest = CryptoUtil.sm3Digest("p@ss".getBytes(StandardCharsets.UTF_8));
        PaddedBufferedBlockCipher sm4 = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()));
        sm4.init(false, new ParametersWithIV(new KeyParameter(Arrays.copyOfRange(digest, 16, 32)), Arrays.copyOf(digest, 16)));
        byte[] sealed = Files.readAllBytes(enc.toPath());
        // getOutputSize is only an upper bound. len counts the bytes actually produced, and copyOf
        // trims the result to them.
        byte[] plain = new byte[sm4.getOutputSize(sealed.length)];
        int len = sm4.processBytes(sealed, 0, sealed.length, plain, 0);
        len += sm4.doFinal(plain, len);
        assertArrayEquals(bytes(1000), Arrays.copyOf(plain, len));

        byte[] text = CryptoUtil.encryptByPassword("session key".getBytes(StandardCharsets.UTF_8), "p@ss");
        assertArrayEquals("session key".getBytes(StandardCharsets.UTF_8), CryptoUtil.decryptByPassword(text, "p@ss"));
        try {
            // A wrong password must end in CryptoSdkException, not in a result.
            CryptoUtil.decryptByPassword(text, "other");
            fail("wrong password opened the key");
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void missingInputOrOutputFolderIsReportedAsACryptoError() throws Exception {
        // The input path does not exist, and noFolder points into a subfolder "no" that is never
        // created.
        String missing = new File(tmp.getRoot(), "missing").getPath();
        File src = tmp.newFile("in");
        Files.write(src.toPath(), bytes(10));
        String noFolder = new File(tmp.getRoot(), "no/out").getPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each helper gets a missing input or an unwritable output, some with null keys or specs,
        // and each must throw CryptoSdkException. The index in the failure message names the call
        // that returned.
        CryptoCall[] calls = {
                () -> CryptoUtil.encryptFileWithPassword(missing, noFolder, "p@ss"),
                () -> CryptoUtil.encryptFileWithPassword(src.getPath(), noFolder, "p@ss"),
                () -> CryptoUtil.decryptFileWithPassword(missing, noFolder, "p@ss"),
                () -> CryptoUtil.decryptFileToStreamWithPassword(missing, out, "p@ss"),
                () -> CryptoUtil.decryptToStreamWithKeyRaw(missing, new byte[4], "p@ss"),
                () -> CryptoUtil.decryptFileToStreamWithCipher(null, null, missing, out, null),
                () -> CryptoUtil.encryptFileByKeyHolder(missing, noFolder, null, null),
                () -> CryptoUtil.decryptFileBySm2PrivateKey(missing, noFolder, null, null)};
        for (int i = 0; i < calls.length; i++) {
            try {
                calls[i].run();
                fail("call " + i + " reported success");
            } catch (CryptoSdkException expected) {
            }
        }
    }

    /**
     * A functional interface whose run() may throw the checked CryptoSdkException, which Runnable
     * does not allow.
     */
    interface CryptoCall {
        void run() throws CryptoSdkException;
    }

    @Test
    public void sm4JcaCipherAndKeyGeneratorThroughTheProvider() throws Exception {
        // The provider instance is passed straight to getInstance, so it does not have to be
        // registered in java.security.Security.
        SADKProvider provider = new SADKProvider();
        KeyGenerator generator = KeyGenerator.getInstance("SM4", provider);
        generator.init(256);
        SecretKey key = generator.generateKey();
        assertEquals(32, key.getEncoded().length);
        Cipher cipher = Cipher.getInstance("SM4", provider);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = cipher.doFinal(bytes(100));
        // 100 bytes pad to the next multiple of 16: (100/16 + 1)*16 = 112.
        assertEquals(112, sealed.length);
        byte[] k = key.getEncoded();
        assertArrayEquals(encryptPadded(bytes(100), Arrays.copyOfRange(k, 16, 32), Arrays.copyOf(k, 16)), sealed);
        cipher = Cipher.getInstance("SM4", provider);
        cipher.init(Cipher.DECRYPT_MODE, key);
        assertArrayEquals(bytes(100), cipher.doFinal(sealed));
        try {
            // The 96-byte prefix decrypts to the first 96 plaintext bytes. The last of these is
            // (95*31 + 7) & 0xff = 136, which is not a valid pad length, so the padding check
            // fails.
            cipher.doFinal(Arrays.copyOf(sealed, 96));
            fail("bad padding gave a result");
        } catch (javax.crypto.BadPaddingException expected) {
        }
        // A generator used with no init call also yields a 32-byte key; init(128) must throw
        // InvalidParameterException.
        assertEquals(32, KeyGenerator.getInstance("SM4", provider).generateKey().getEncoded().length);
        try {
            generator.init(128);
            fail("128-bit SM4 key size accepted");
        } catch (java.security.InvalidParameterException expected) {
        }
    }

    /**
     * Applies PKCS#7 padding by hand, so blockCrypt is given whole 16-byte blocks. For 100 bytes
     * that adds 12 bytes of value 12, giving 112.
     */
    private static byte[] encryptPadded(byte[] data, byte[] key, byte[] iv) throws Exception {
        byte[] padded = Arrays.copyOf(data, (data.length / 16 + 1) * 16);
        Arrays.fill(padded, data.length, padded.length, (byte) (padded.length - data.length));
        return CryptoUtil.blockCrypt(true, padded, key, iv);
    }

    @Test
    public void base64HelpersEncodeUnderTheirDecodeNames() throws Exception {
        // Contains a zero byte, 0xff, LF, CR and space. decodeIfEncoded treats these bytes as
        // non-Base64 and returns the very same array.
        byte[] binary = {0, (byte) 0xff, 10, 13, 32};
        assertSame(binary, Base64Utils.decodeIfEncoded(binary));
        byte[] text = Base64Utils.encodeBytes(binary);
        assertArrayEquals(text, Base64Utils.encodeBytes(binary));
        assertArrayEquals(binary, Base64Utils.decodeIfEncoded(text));
        assertArrayEquals(binary, Base64Utils.decodeString(new String(text, StandardCharsets.US_ASCII)));
        // decodeString falls back to the input's own bytes when the text is not Base64.
        assertArrayEquals("not base64!".getBytes(), Base64Utils.decodeString("not base64!"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Arguments are an offset and a length: offset 1 and length 3 encode {0xff, 10, 13}.
        Base64Utils.encodeRangeTo(binary, 1, 3, out);
        assertArrayEquals(Base64Utils.encodeBytes(new byte[]{(byte) 0xff, 10, 13}), out.toByteArray());
    }
}
