/*
 * Tests that private keys and certificates load from several containers. These are an SM2 key file
 * sealed under a password, PKCS#12 and JKS key stores, PKCS#7 and PEM certificate bundles, and an
 * extended key helper that makes and reads certification requests. One fixed SM2 key and one
 * generated RSA key, each with a self-issued certificate, are built once and shared by all tests.
 * Each test writes a container with one helper, reads it back through the file, stream and byte
 * variants, and compares encodings or private scalars. A wrong password, unknown alias, empty
 * password or wrong key type must end in CryptoSdkException.
 */
package app.crypto.util;

import app.cert.CertificateHolder;
import app.cert.TestCerts;
import app.crypto.CryptoSdkException;
import app.crypto.example.EnvelopeExample;
import app.crypto.sm2.Sm2Params;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import app.provider.CryptoProvider;
import crypto.sm2.keyfile.Sm2KeyFile;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class KeyFileTest {
    static CryptoProvider provider;
    static KeyPair sm2, rsa;
    static CertificateHolder sm2Cert, rsaCert;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void keys() throws Exception {
        provider = TestCerts.provider();
        // A fixed private scalar, so the SM2 key is the same in every run.
        byte[] d = new BigInteger("3945208F7B2144B13F36E38AC6D39F95889393692860B51A42FB81EF4DF7C5B8", 16).toByteArray();
        // The public point Q = d·G; new BigInteger(1, d) reads the bytes as unsigned, and
        // normalize() makes the affine coordinates below readable.
        ECPoint q = Sm2Params.basePoint.multiply(new BigInteger(1, d)).normalize();
        byte[] x = q.getAffineXCoord().getEncoded();
        byte[] y = q.getAffineYCoord().getEncoded();
        // The private key object carries both d and the public coordinates x and y.
        sm2 = new KeyPair(new Sm2PublicKey(x, y), new Sm2PrivateKey(d, x, y));
        sm2Cert = EnvelopeExample.issue(sm2, "sm3WithSM2Encryption", "CN=Alice", provider);
        rsa = TestCerts.keyPair("RSA");
        rsaCert = EnvelopeExample.issue(rsa, "sha256WithRSAEncryption", "CN=Alice", provider);
    }

    /**
     * Assertions compare the private scalar d, not the key objects.
     */
    private static BigInteger d(Sm2PrivateKey key) {
        return key.getD();
    }

    @Test
    public void sm2KeyFileRoundTripsWithItsPassword() throws Exception {
        File file = new File(tmp.getRoot(), "alice.sm2");
        // One sealed container is read back four ways: from a path, a file stream, raw bytes and a
        // stream wrapper. CertUtils also pulls the embedded certificate out of the same bytes.
        Sm2KeyFile.saveToFile(sm2Cert, sm2.getPrivate(), "pass-1", file.getPath());
        BigInteger expected = d((Sm2PrivateKey) sm2.getPrivate());
        assertEquals(expected, d(KeyUtils.readContainerFromPath(file.getPath(), "pass-1")));
        assertEquals(expected, d(KeyUtils.readContainer(new FileInputStream(file), "pass-1")));
        byte[] bytes = Sm2KeyFile.toEncryptedBytes(sm2Cert, sm2.getPrivate(), "pass-1");
        assertEquals(expected, d(KeyUtils.readContainerFromBytes(bytes, "pass-1")));
        assertArrayEquals(sm2Cert.getEncoded(), CertUtils.readFromBytes(bytes).getEncoded());
        assertEquals(expected, d(KeyUtils.readContainer(TestCerts.streamed(bytes), "pass-1")));
        assertArrayEquals(sm2Cert.getEncoded(), CertUtils.readFromStream(TestCerts.streamed(bytes)).getEncoded());
        assertArrayEquals(sm2Cert.getEncoded(), CertUtils.loadFromFile(file.getPath()).getEncoded());
        try {
            // Each of these three cases must throw CryptoSdkException: a wrong password on read,
            // an empty password on write, and an RSA key passed to the SM2 writer.
            KeyUtils.readContainerFromPath(file.getPath(), "pass-2");
            fail("wrong password accepted");
        } catch (CryptoSdkException expected2) {
        }
        try {
            Sm2KeyFile.toEncryptedBytes(sm2Cert, sm2.getPrivate(), "");
            fail("empty password accepted");
        } catch (CryptoSdkException expected3) {
        }
        try {
            Sm2KeyFile.toEncryptedBytes(rsaCert, rsa.getPrivate(), "pass-1");
            fail("RSA key written as an SM2 key file");
        } catch (CryptoSdkException expected4) {
        }
    }

    @Test
    public void sm2KeyFileSealsTheKeyWithSm4UnderTheSm3DerivedKey() throws Exception {
        // toEncryptedBytes yields Base64 text. Its DER is a sequence whose element 1 is itself a
        // sequence holding the sealed key as an octet string at index 2.
        byte[] der = Base64.decode(Sm2KeyFile.toEncryptedBytes(sm2Cert, sm2.getPrivate(), "pass-1"));
        org.bouncycastle.asn1.ASN1Sequence seq = org.bouncycastle.asn1.ASN1Sequence.getInstance(der);
        org.bouncycastle.asn1.ASN1Sequence priv = (org.bouncycastle.asn1.ASN1Sequence) seq.getObjectAt(1);
        byte[] sealed = ((org.bouncycastle.asn1.ASN1OctetString) priv.getObjectAt(2)).getOctets();
        // The password-derived bytes are split with the first 16 as the IV and the next 16 as the
        // SM4 key. blockCrypt(false, ...) then decrypts with them.
        byte[] k = Sm2KeyFile.deriveKey("pass-1".getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[16];
        byte[] key = new byte[16];
        System.arraycopy(k, 0, iv, 0, 16);
        System.arraycopy(k, 16, key, 0, 16);
        byte[] plain = CryptoUtil.blockCrypt(false, sealed, key, iv);
        // The first 32 bytes of the plaintext, read as an unsigned number, must equal the private
        // scalar d.
        assertEquals(d((Sm2PrivateKey) sm2.getPrivate()), new BigInteger(1, java.util.Arrays.copyOf(plain, 32)));
    }

    /**
     * Turns the holder into a JCA X.509 certificate through its DER encoding, as
     * KeyStore.setKeyEntry requires.
     */
    private static Certificate x509(CertificateHolder holder) throws Exception {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(holder.getEncoded()));
    }

    /**
     * Builds an in-memory key store of the given type with one entry under alias "alice". The same
     * password guards both the entry and the store.
     */
    private static byte[] store(String type, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance(type);
        // load(null, null) sets up an empty store; a KeyStore must be loaded before setKeyEntry is
        // allowed.
        ks.load(null, null);
        ks.setKeyEntry("alice", rsa.getPrivate(), password.toCharArray(), new Certificate[]{x509(rsaCert)});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ks.store(out, password.toCharArray());
        return out.toByteArray();
    }

    @Test
    public void pfxKeyAndCertificateLoadWithThePassword() throws Exception {
        // The PFX is read both as bytes and as a written file, and the first certificate is read
        // by path and by stream.
        byte[] pfx = store("PKCS12", "pfx-pass");
        File file = new File(tmp.getRoot(), "alice.pfx");
        Files.write(file.toPath(), pfx);
        assertArrayEquals(rsa.getPrivate().getEncoded(), KeyUtils.readPrivateKeyFromBytes(pfx, "pfx-pass").getEncoded());
        assertArrayEquals(rsa.getPrivate().getEncoded(), KeyUtils.readPrivateKey(file.getPath(), "pfx-pass").getEncoded());
        assertArrayEquals(rsaCert.getEncoded(), CertUtils.loadFirstFromStore(file.getPath(), "pfx-pass").getEncoded());
        assertArrayEquals(rsaCert.getEncoded(), CertUtils.loadFirstFromStream(new FileInputStream(file), "pfx-pass").getEncoded());
        try {
            KeyUtils.readPrivateKeyFromBytes(pfx, "other");
            fail("wrong PFX password accepted");
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void jksKeyAndCertificateLoadByAlias() throws Exception {
        File file = new File(tmp.getRoot(), "alice.jks");
        Files.write(file.toPath(), store("JKS", "jks-pass"));
        // JKS entries are looked up by alias; "bob" was never stored, so its lookup must throw
        // CryptoSdkException.
        assertArrayEquals(rsa.getPrivate().getEncoded(), KeyUtils.readPrivateKeyFromStore(file.getPath(), "alice", "jks-pass").getEncoded());
        assertArrayEquals(rsa.getPrivate().getEncoded(),
                KeyUtils.readPrivateKeyFromStoreStream(new FileInputStream(file), "alice", "jks-pass").getEncoded());
        assertArrayEquals(rsaCert.getEncoded(), CertUtils.getCertificateFromKeyStore(file.getPath(), "jks-pass", "alice").getEncoded());
        try {
            CertUtils.getCertificateFromKeyStore(file.getPath(), "jks-pass", "bob");
            fail("unknown alias gave a certificate");
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void certificateBundlesParseAndEncode() throws Exception {
        CertificateHolder[] certs = {sm2Cert, rsaCert};
        // encodeCertificates makes a PKCS#7 bundle and parseCertificates returns the certificates
        // in order. The Base64 form of the bundle also parses, and saveToFile writes exactly the
        // same bytes.
        byte[] p7b = CertUtils.encodeCertificates(certs);
        CertificateHolder[] back = CertUtils.parseCertificates(p7b);
        assertEquals(2, back.length);
        assertArrayEquals(rsaCert.getEncoded(), back[1].getEncoded());
        assertEquals(2, CertUtils.parseCertificates(Base64.encode(p7b)).length);
        File file = new File(tmp.getRoot(), "bundle.p7b");
        CertUtils.saveToFile(certs, file.getPath());
        assertArrayEquals(p7b, Files.readAllBytes(file.toPath()));
        // Two PEM blocks joined in one string must come back in the order written; text with no
        // PEM block must throw.
        String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.toBase64String(sm2Cert.getEncoded()) + "\n-----END CERTIFICATE-----\n"
                + "-----BEGIN CERTIFICATE-----\n" + Base64.toBase64String(rsaCert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
        back = CertUtils.readCertificatesFromPem(pem);
        assertArrayEquals(sm2Cert.getEncoded(), back[0].getEncoded());
        assertArrayEquals(rsaCert.getEncoded(), back[1].getEncoded());
        assertEquals(true, CertUtils.isSm2Certificate(sm2Cert));
        assertEquals(false, CertUtils.isSm2Certificate(rsaCert));
        try {
            CertUtils.readCertificatesFromPem("no pem here");
            fail();
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void keyHelperSignsARequestThatItsPublicKeyVerifies() throws Exception {
        // Each row gives the key algorithm, the key size in bits and the signature algorithm for
        // the request.
        for (String[] alg : new String[][]{{"SM2", "256", "sm3WithSM2Encryption"}, {"RSA", "1024", "sha256WithRSAEncryption"}}) {
            ExtendedKeyHelper helper = new ExtendedKeyHelper();
            // exportKeyFile generates a key pair that the helper keeps, so the getPublicKey,
            // getPrivateKey and getKeySize calls after it return that pair.
            helper.exportKeyFile(new app.crypto.CipherSpec(alg[0]), Integer.parseInt(alg[1]), provider);
            assertEquals(Integer.parseInt(alg[1]), helper.getKeySize());
            // The request comes back as text that decodeKeyBytes turns into PKCS#10 DER.
            // formatSubject's output then reads back as "CN=Alice,O=Org" with no space.
            String text = helper.createCertificationRequest(new app.crypto.CipherSpec(alg[2]), new X500Name(helper.formatSubject("CN=Alice, O=Org")),
                    helper.getAlgorithmIdentifier(), helper.getPublicKey(), helper.getPrivateKey());
            CertificationRequest request = CertificationRequest.getInstance(helper.decodeKeyBytes(text));
            CertificationRequestInfo info = request.getCertificationRequestInfo();
            assertEquals("CN=Alice,O=Org", info.getSubject().toString());
            java.security.PublicKey key = helper.decodePublicKey(info.getSubjectPublicKeyInfo());
            assertArrayEquals(helper.getPublicKey().getEncoded(), key.getEncoded());
            // formatAlgorithm maps the request's algorithm identifier back to the name passed in.
            // That name then drives the signature check over the request-info bytes.
            String sigAlg = helper.formatAlgorithm(request.getSignatureAlgorithm());
            assertEquals(alg[2], sigAlg);
            assertEquals(true, provider.verify(new app.crypto.CipherSpec(sigAlg), key, helper.getRequestInfoBytes(info), request.getSignature().getBytes()));
        }
        ExtendedKeyHelper helper = new ExtendedKeyHelper();
        try {
            helper.createCertificationRequest(new app.crypto.CipherSpec("sm3WithSM2Encryption"), null, null, sm2.getPublic(), sm2.getPrivate());
            fail("request without a subject");
        } catch (CryptoSdkException expected) {
        }
        try {
            helper.formatAlgorithm(new AlgorithmIdentifier(new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.3.4")));
            fail("unknown signature algorithm named");
        } catch (CryptoSdkException expected) {
        }
    }

    @Test
    public void keyHelperReadsStoredKeysAndChecksThePassword() throws Exception {
        ExtendedKeyHelper helper = new ExtendedKeyHelper();
        String pem = helper.exportKeyFile(new app.crypto.CipherSpec("SM2"), 256, provider);
        // setKeyBytes loads the helper's own export back in, so the stored key must match the
        // generated one, both the private scalar and the public encoding.
        helper.setKeyBytes(helper.decodeKeyBytes(pem));
        assertEquals(d((Sm2PrivateKey) helper.getPrivateKey()), d((Sm2PrivateKey) helper.getStoredPrivateKey()));
        assertArrayEquals(helper.getPublicKey().getEncoded(), helper.getStoredPublicKey().getEncoded());
        // Plain RSA PKCS#8 bytes: the helper derives the RSA public key from them and reports them
        // as not encrypted.
        helper.setKeyBytes(rsa.getPrivate().getEncoded());
        assertArrayEquals(rsa.getPublic().getEncoded(), helper.getStoredPublicKey().getEncoded());
        assertEquals(false, helper.isEncrypted());

        String alg = "PBEWithHmacSHA256AndAES_128";
        Cipher cipher = Cipher.getInstance(alg);
        // PBES2 with an all-zero 8-byte salt, 1000 iterations and an all-zero IV. The cipher's
        // encoded parameters become the algorithm parameters of the EncryptedPrivateKeyInfo.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(alg).generateSecret(new PBEKeySpec("key-pass".toCharArray())),
                new PBEParameterSpec(new byte[8], 1000, new IvParameterSpec(new byte[16])));
        byte[] sealed = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2,
                ASN1Primitive.fromByteArray(cipher.getParameters().getEncoded())), cipher.doFinal(rsa.getPrivate().getEncoded())).getEncoded();
        helper.setKeyBytes(sealed);
        assertEquals(true, helper.isEncrypted());
        assertEquals(null, helper.getStoredPrivateKey());
        assertEquals(true, helper.isValidPassword("key-pass"));
        assertEquals(false, helper.isValidPassword("other"));
    }
}
