/*
 * JUnit tests that seal data for certificate holders as CMS enveloped data and check that only the
 * addressed recipient's private key opens it. One shared set of SM2 and RSA key pairs and
 * self-issued certificates is built once before any test runs. Each test then seals bytes or files
 * with a given cipher name and opens them with the owner's key. It also checks that a second
 * holder neither appears as a recipient nor can open the result. Other tests cover envelopes with
 * two recipients, a recipient rebuilt with an issuer-and-serial identifier, and inputs the helpers
 * are expected to refuse.
 */
package app.crypto.util;

import app.cert.CertificateBuilder;
import app.cert.CertificateHolder;
import app.cert.TestCerts;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.example.EnvelopeExample;
import app.provider.CryptoProvider;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class EnvelopeTest {
    static CryptoProvider provider;
    /**
     * The second pair of each algorithm is an independent key, used as the holder an envelope was
     * not sealed for.
     */
    static KeyPair sm2, sm2Other, rsa, rsaOther;
    /**
     * The plain certificates are issued as "CN=Alice" and the Other ones as "CN=Bob", one for each
     * key pair above.
     */
    static CertificateHolder sm2Cert, sm2OtherCert, rsaCert, rsaOtherCert;

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the file names used below
     * never collide across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void keys() throws Exception {
        provider = TestCerts.provider();
        sm2 = TestCerts.keyPair("SM2");
        sm2Other = TestCerts.keyPair("SM2");
        rsa = TestCerts.keyPair("RSA");
        rsaOther = TestCerts.keyPair("RSA");
        sm2Cert = EnvelopeExample.issue(sm2, "sm3WithSM2Encryption", "CN=Alice", provider);
        sm2OtherCert = EnvelopeExample.issue(sm2Other, "sm3WithSM2Encryption", "CN=Bob", provider);
        rsaCert = EnvelopeExample.issue(rsa, "sha256WithRSAEncryption", "CN=Alice", provider);
        rsaOtherCert = EnvelopeExample.issue(rsaOther, "sha256WithRSAEncryption", "CN=Bob", provider);
    }

    /**
     * Passes only when decryptBytes throws CryptoSdkException; a normal return fails the test, and
     * any other exception type escapes and errors it.
     */
    private static void refused(byte[] env, KeyPair kp, CertificateHolder cert) {
        try {
            EnvelopeUtil.decryptBytes(env, kp.getPrivate(), cert, provider);
            fail("opened by a key it was not sealed for");
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void bytesEnvelopesOpenForTheirRecipientOnly() throws Exception {
        // 2500 bytes whose values follow i*7 cut to a byte, so the content is not all one value.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        // Each row holds the cipher name, the owner's key pair and certificate, then a
        // non-recipient's key pair and certificate. SM4 rows use SM2 holders, and the DESede and
        // RC4 rows use RSA holders.
        Object[][] runs = {{"SM4/CBC/PKCS7Padding", sm2, sm2Cert, sm2Other, sm2OtherCert},
                {"SM4/ECB/PKCS7Padding", sm2, sm2Cert, sm2Other, sm2OtherCert},
                {"DESede/CBC/PKCS7Padding", rsa, rsaCert, rsaOther, rsaOtherCert},
                {"RC4", rsa, rsaCert, rsaOther, rsaOtherCert}};
        for (Object[] run : runs) {
            CertificateHolder cert = (CertificateHolder) run[2];
            // Sealed for one recipient only, so the run[4] holder must be absent and refused in
            // the checks that follow.
            byte[] env = EnvelopeUtil.encryptBytesWithProvider(data, (String) run[0], new CertificateHolder[]{cert}, provider);
            assertArrayEquals((String) run[0], data, EnvelopeUtil.decryptBytes(env, ((KeyPair) run[1]).getPrivate(), cert, provider));
            // containsRecipient is asked both ways: true for the sealing certificate and false for
            // the other holder's.
            assertTrue(EnvelopeUtil.containsRecipient(cert, env));
            assertFalse(EnvelopeUtil.containsRecipient((CertificateHolder) run[4], env));
            refused(env, (KeyPair) run[3], (CertificateHolder) run[4]);
        }
    }

    @Test
    public void envelopeForTwoRecipientsOpensForEach() throws Exception {
        byte[] data = "shared".getBytes(StandardCharsets.UTF_8);
        // The no-provider overload, with two recipients; each holder must open the same bytes with
        // only its own key and certificate.
        byte[] env = EnvelopeUtil.encryptBytes(data, "DESede/ECB/PKCS7Padding", new CertificateHolder[]{rsaCert, rsaOtherCert});
        assertArrayEquals(data, EnvelopeUtil.decryptBytes(env, rsa.getPrivate(), rsaCert, provider));
        assertArrayEquals(data, EnvelopeUtil.decryptBytes(env, rsaOther.getPrivate(), rsaOtherCert, provider));
    }

    @Test
    public void recipientWithoutKeyIdentifierIsFoundByIssuerAndSerial() throws Exception {
        // Builds "Carol": a certificate over the same RSA public key as rsaCert, signed by that
        // key, with serial 0x1f and an issuer of its own. A key wrapped for rsaCert can therefore
        // be unwrapped with rsa's private key.
        CertificateBuilder b = new CertificateBuilder();
        b.setSerialNumberHex("1f");
        b.setSignatureAlgorithm("sha256WithRSAEncryption");
        b.setIssuer("CN=Example Root");
        b.setSubject("CN=Carol");
        b.setNotBefore(new Date());
        b.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
        b.setPublicKey(rsa.getPublic());
        CertificateHolder carol = new CertificateHolder(b.build(rsa.getPrivate(), provider));
        byte[] data = "for carol".getBytes(StandardCharsets.UTF_8);
        // decodeIfEncoded accepts the helper's output whether it is Base64 text or raw DER before
        // the ASN.1 parse.
        ContentInfo ci = ContentInfo.getInstance(Base64Utils.decodeIfEncoded(EnvelopeUtil.encryptBytes(data, "DESede/CBC/PKCS7Padding", new CertificateHolder[]{rsaCert})));
        EnvelopedData ed = EnvelopedData.getInstance(ci.getContent());
        // Takes the first, and here only, recipient and keeps its wrapped content key and
        // key-encryption algorithm unchanged.
        KeyTransRecipientInfo k = KeyTransRecipientInfo.getInstance(RecipientInfo.getInstance(ed.getRecipientInfos().getObjectAt(0)).getInfo());
        RecipientIdentifier id = new RecipientIdentifier(new IssuerAndSerialNumber(carol.getIssuerName(), carol.getSerialNumber()));
        // Only the recipient identifier is swapped, to Carol's issuer and serial number; the
        // encrypted key stays as it was.
        RecipientInfo byIssuer = new RecipientInfo(new KeyTransRecipientInfo(id, k.getKeyEncryptionAlgorithm(), k.getEncryptedKey()));
        // Reassembles the envelope with no originator info and no unprotected attributes, reusing
        // the original encrypted content. Lookup must then match Carol by issuer and serial for
        // the assertions to pass.
        byte[] env = new ContentInfo(ci.getContentType(), new EnvelopedData(null, new DERSet(byIssuer), ed.getEncryptedContentInfo(), (ASN1Set) null)).getEncoded();
        assertTrue(EnvelopeUtil.containsRecipient(carol, env));
        assertArrayEquals(data, EnvelopeUtil.decryptBytes(env, rsa.getPrivate(), carol, provider));
    }

    @Test
    public void fileEnvelopesOpenForTheirRecipientOnly() throws Exception {
        // 70000 bytes whose values run 0..250 and repeat.
        byte[] data = new byte[70000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        File src = tmp.newFile("src.bin");
        Files.write(src.toPath(), data);
        // Same row layout as the bytes test, with DESede/ECB in place of SM4/ECB.
        Object[][] runs = {{"SM4/CBC/PKCS7Padding", sm2, sm2Cert, sm2Other, sm2OtherCert},
                {"DESede/CBC/PKCS7Padding", rsa, rsaCert, rsaOther, rsaOtherCert},
                {"DESede/ECB/PKCS7Padding", rsa, rsaCert, rsaOther, rsaOtherCert},
                {"RC4", rsa, rsaCert, rsaOther, rsaOtherCert}};
        for (Object[] run : runs) {
            CertificateHolder cert = (CertificateHolder) run[2];
            // The same env and out paths are reused by every run, so each run overwrites the
            // previous run's files.
            File env = new File(tmp.getRoot(), "env");
            File out = new File(tmp.getRoot(), "out");
            EnvelopeUtil.encryptFileWithProvider(src.getPath(), env.getPath(), (String) run[0], new CertificateHolder[]{cert}, provider);
            EnvelopeUtil.decryptEnvelopeFile(env.getPath(), out.getPath(), ((KeyPair) run[1]).getPrivate(), cert, provider);
            assertArrayEquals((String) run[0], data, Files.readAllBytes(out.toPath()));
            try {
                // The wrong holder's attempt targets the same out file and must end in
                // CryptoSdkException.
                EnvelopeUtil.decryptEnvelopeFile(env.getPath(), out.getPath(), ((KeyPair) run[3]).getPrivate(),
                        (CertificateHolder) run[4], provider);
                fail("file opened by another key");
            } catch (CryptoSdkException expected) {
            }
        }
    }

    @Test
    public void sm2FileEnvelopeOpensThroughTheGmReader() throws Exception {
        File src = tmp.newFile("src.txt");
        Files.write(src.toPath(), "gm file".getBytes(StandardCharsets.UTF_8));
        File env = new File(tmp.getRoot(), "gm.env");
        File out = new File(tmp.getRoot(), "gm.out");
        // Goes through envelope.EnvelopeUtil, a separate class from this package's EnvelopeUtil;
        // it is called without a provider argument, with SM4/ECB and an SM2 certificate.
        envelope.EnvelopeUtil.createEnvelopeFile(src.getPath(), env.getPath(), "SM4/ECB/PKCS7Padding", new CertificateHolder[]{sm2Cert});
        envelope.EnvelopeUtil.openEnvelopeFile(env.getPath(), out.getPath(), sm2.getPrivate(), sm2Cert);
        assertArrayEquals("gm file".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void emptySourceAndUnsupportedCipherAreRefused() throws Exception {
        // A zero-length source file, a zero-length byte array and an AES cipher name are each
        // expected to give CryptoSdkException.
        File empty = tmp.newFile("empty");
        try {
            EnvelopeUtil.encryptFile(empty.getPath(), new File(tmp.getRoot(), "e").getPath(), "RC4", new CertificateHolder[]{rsaCert});
            fail();
        } catch (CryptoSdkException expected) {
        }
        try {
            EnvelopeUtil.encryptBytes(new byte[0], "RC4", new CertificateHolder[]{rsaCert});
            fail();
        } catch (CryptoSdkException expected) {
        }
        try {
            EnvelopeUtil.encryptBytes(new byte[]{1}, "AES/CBC/PKCS7Padding", new CertificateHolder[]{rsaCert});
            fail();
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void blankedCipherNamesStopThePublicKeyHelpers() throws Exception {
        try {
            // Both public-key helpers are expected to throw CryptoSdkException, one on an SM2
            // certificate and one on an empty temp file.
            CryptoUtil.encryptByKeyHolder(new byte[]{1, 2}, sm2Cert, provider);
            fail("the blank algorithm name was accepted");
        } catch (CryptoSdkException expected) {
        }
        try {
            CryptoUtil.encryptFileBySm4(tmp.newFile("x").getPath(), new File(tmp.getRoot(), "y").getPath(), provider);
            fail("the blank key type was accepted");
        } catch (CryptoSdkException expected) {
        }
        // The direct cipher path with an explicit "SM2" spec still round-trips. That ties the
        // refusals above to those two helpers and not to SM2 as such.
        byte[] sealed = CryptoUtil.encryptWithCipher(new CipherSpec("SM2"), sm2.getPublic(), "direct".getBytes(StandardCharsets.UTF_8), provider);
        assertArrayEquals("direct".getBytes(StandardCharsets.UTF_8), CryptoUtil.decryptWithCipher(new CipherSpec("SM2"), sm2.getPrivate(), sealed, provider));
    }
}
