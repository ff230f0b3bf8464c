/*
 * Tests PKCS#7 SignedData building, loading and verification in Pkcs7Signer for SM2 and RSA, along
 * with the DigestInfo encoder, the keystore loaders and FileBlob's DER encoding. The provider
 * makes each signature first, buildSignedData wraps it, and a fresh Pkcs7Signer loads the bytes
 * and checks them; SM2 signatures are converted by rs before wrapping. Forgeries wrap a valid
 * signature around changed content and must be refused. withSignedAttributes rewrites a built
 * structure with BouncyCastle ASN.1 classes, adding a messageDigest signed attribute.
 */
package app.crypto;

import app.cert.CertificateHolder;
import app.cert.TestCerts;
import app.provider.CryptoProvider;
import crypto.util.DigestInfoEncoder;
import crypto.util.KeyStoreLoader;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import static org.junit.Assert.*;

public class Pkcs7SignerTest {
    /**
     * DATA and CHANGED have the same length and differ in one character, so a check that only
     * compares lengths cannot pass the forgery tests.
     */
    private static final byte[] DATA = "pay 100 to Bob".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CHANGED = "pay 900 to Bob".getBytes(StandardCharsets.UTF_8);

    /**
     * Converts a DER SEQUENCE of two INTEGERs into 64 bytes: the first value's unsigned bytes go
     * into 0..31 and the second's into 32..63.
     */
    private static byte[] rs(byte[] der) {
        ASN1Sequence seq = ASN1Sequence.getInstance(der);
        byte[] out = new byte[64];
        System.arraycopy(crypto.util.BigIntegers.toUnsignedBytes(ASN1Integer.getInstance(seq.getObjectAt(0)).getValue()), 0, out, 0, 32);
        System.arraycopy(crypto.util.BigIntegers.toUnsignedBytes(ASN1Integer.getInstance(seq.getObjectAt(1)).getValue()), 0, out, 32, 32);
        return out;
    }

    /**
     * Loads the given bytes into a new signer, so each verification starts from parsed data and
     * not from builder state.
     */
    private static Pkcs7Signer loaded(CryptoProvider p, byte[] p7) throws Exception {
        Pkcs7Signer s = new Pkcs7Signer(p);
        s.load(p7);
        return s;
    }

    @Test
    public void sm2SignedDataAttachedAndDetached() throws Exception {
        CryptoProvider p = TestCerts.provider();
        KeyPair kp = TestCerts.keyPair("SM2");
        CertificateHolder cert = TestCerts.issue(kp, "sm3WithSM2Encryption", "21", new Date(), new Date(System.currentTimeMillis() + TestCerts.DAY));
        CipherSpec spec = new CipherSpec("sm3WithSM2Encryption");
        // provider.sign returns the DER form, and rs turns it into the 64-byte form that
        // getSignature is expected to return below.
        byte[] sig = rs(p.sign(spec, kp.getPrivate(), DATA));
        CertificateHolder[] chain = {cert};

        // true builds attached data with the content inside, and the null argument leaves the
        // content type to the builder.
        byte[] attached = new Pkcs7Signer(p).buildSignedData(true, null, DATA, sig, spec, chain);
        Pkcs7Signer s = loaded(p, attached);
        assertTrue(s.verifyAttached());
        assertArrayEquals(DATA, s.getSourceData());
        assertArrayEquals(sig, s.getSignature());
        assertEquals(cert.getSerialNumber(), s.getSignerCertificate().getSerialNumber());
        Pkcs7Signer fromBase64 = new Pkcs7Signer(p);
        // loadEncoded accepts the Base64 text of the same structure.
        fromBase64.loadEncoded(Base64.encode(attached));
        assertTrue(fromBase64.verifyAttached());

        byte[] detached = new Pkcs7Signer(p).buildSignedData(false, null, DATA, sig, spec, chain);
        s = loaded(p, detached);
        assertTrue(s.verifyDetached(DATA));
        assertFalse(s.verifyDetached(CHANGED));

        // A valid signature over DATA wrapped around CHANGED content must fail verifyAttached.
        byte[] forged = new Pkcs7Signer(p).buildSignedData(true, null, CHANGED, sig, spec, chain);
        assertFalse(loaded(p, forged).verifyAttached());
    }

    @Test
    public void rsaSignedDataAttachedAndDetached() throws Exception {
        CryptoProvider p = TestCerts.provider();
        KeyPair kp = TestCerts.keyPair("RSA");
        CertificateHolder cert = TestCerts.issue(kp, "sha256WithRSAEncryption", "22", new Date(), new Date(System.currentTimeMillis() + TestCerts.DAY));
        CipherSpec spec = new CipherSpec("sha256WithRSAEncryption");
        // The RSA signature is wrapped exactly as the provider returns it, with no conversion.
        byte[] sig = p.sign(spec, kp.getPrivate(), DATA);
        CertificateHolder[] chain = {cert};

        Pkcs7Signer s = loaded(p, new Pkcs7Signer(p).buildSignedData(true, null, DATA, sig, spec, chain));
        assertTrue(s.verifyAttached());
        // verifyDigest takes a ready SHA-256 hash of the content instead of the content itself.
        assertTrue(s.verifyDigest(MessageDigest.getInstance("SHA-256").digest(DATA)));
        assertFalse(s.verifyDigest(MessageDigest.getInstance("SHA-256").digest(CHANGED)));

        // Passes Pkcs7Signer.DATA_OID as the content type explicitly, where the SM2 test passed
        // null.
        s = loaded(p, new Pkcs7Signer(p).buildSignedData(false, Pkcs7Signer.DATA_OID, DATA, sig, spec, chain));
        assertTrue(s.verifyDetached(DATA));
        assertFalse(s.verifyDetached(CHANGED));
        assertTrue(s.verify(new ByteArrayInputStream(DATA)));
        // The stream variant must also work when available() reports 0.
        assertTrue(s.verify(TestCerts.streamed(DATA)));

        assertFalse(loaded(p, new Pkcs7Signer(p).buildSignedData(true, null, CHANGED, sig, spec, chain)).verifyAttached());
    }

    /**
     * Replaces the first SignerInfo with one carrying a single messageDigest attribute holding the
     * given digest, signed over the DER encoding of that attribute SET. Everything else in the
     * structure, including the content, is kept, so the digest can be made to disagree with the
     * content.
     */
    private static byte[] withSignedAttributes(CryptoProvider p, KeyPair kp, CipherSpec spec, byte[] p7, byte[] digest) throws Exception {
        ContentInfo info = ContentInfo.getInstance(p7);
        SignedData sd = SignedData.getInstance(info.getContent());
        SignerInfo si = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
        DERSet attrs = new DERSet(new Attribute(AlgorithmOids.PKCS9_MESSAGE_DIGEST_OID, new DERSet(new DEROctetString(digest))));
        // The provider's output goes in as it is, so for SM2 this signature is the DER form and
        // not the 64-byte form rs produces.
        SignerInfo signed = new SignerInfo(si.getVersion(), si.getIssuerAndSerialNumber(), si.getDigestAlgorithm(), attrs,
                si.getDigestEncryptionAlgorithm(), new DEROctetString(p.sign(spec, kp.getPrivate(), attrs.getEncoded())), null);
        return new ContentInfo(info.getContentType(), new SignedData(sd.getVersion(), sd.getDigestAlgorithms(), sd.getContentInfo(),
                sd.getCertificates(), sd.getCRLs(), new DERSet(signed))).getEncoded();
    }

    @Test
    public void signedAttributesBindTheContent() throws Exception {
        CryptoProvider p = TestCerts.provider();
        for (String alg : new String[]{"SM2", "RSA"}) {
            KeyPair kp = TestCerts.keyPair(alg);
            CipherSpec spec = new CipherSpec(alg.equals("SM2") ? "sm3WithSM2Encryption" : "sha256WithRSAEncryption");
            CertificateHolder[] chain = {TestCerts.issue(kp, spec.getAlgorithm(), "23", new Date(), new Date(System.currentTimeMillis() + TestCerts.DAY))};
            // The digest is always of DATA, whatever content the structure carries, and SM3 comes
            // from the BouncyCastle provider.
            byte[] digest = MessageDigest.getInstance(alg.equals("SM2") ? "SM3" : "SHA-256", new BouncyCastleProvider()).digest(DATA);

            // withSignedAttributes replaces this 64-byte signature, so the result depends only on
            // the signature over the attributes.
            byte[] attached = new Pkcs7Signer(p).buildSignedData(true, null, DATA, new byte[64], spec, chain);
            assertTrue(loaded(p, withSignedAttributes(p, kp, spec, attached, digest)).verifyAttached());
            // The content is CHANGED while messageDigest still holds the hash of DATA. Refusing it
            // shows the verifier hashes the content and compares the result with the attribute,
            // instead of checking only the attribute signature.
            byte[] forged = new Pkcs7Signer(p).buildSignedData(true, null, CHANGED, new byte[64], spec, chain);
            assertFalse(alg, loaded(p, withSignedAttributes(p, kp, spec, forged, digest)).verifyAttached());

            // With detached data, the content given to verifyDetached is what gets hashed and
            // compared with messageDigest.
            Pkcs7Signer s = loaded(p, withSignedAttributes(p, kp, spec, new Pkcs7Signer(p).buildSignedData(false, null, DATA, new byte[64], spec, chain), digest));
            assertTrue(s.verifyDetached(DATA));
            assertFalse(alg, s.verifyDetached(CHANGED));
        }
    }

    @Test
    public void pkcs7ErrorCodes() throws Exception {
        CryptoProvider p = TestCerts.provider();
        try {
            // Three arbitrary bytes are not a ContentInfo, so loading fails with the parse error
            // code.
            new Pkcs7Signer(p).load(new byte[]{1, 2, 3});
            fail();
        } catch (CryptoSdkException e) {
            assertEquals(CryptoSdkException.PARSE_P7_SIGNEDDATA_ERR, e.getErrorCode());
        }
        try {
            // A null spec and a null certificate chain make the build fail.
            new Pkcs7Signer(p).buildSignedData(true, null, DATA, new byte[64], null, null);
            fail();
        } catch (CryptoSdkException e) {
            // buildSignedData re-wraps with the message only, so the default code is all callers see
            assertEquals("851001", e.getErrorCode());
        }
    }

    @Test
    public void digestInfoEncoding() throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(DATA);
        // For SHA-256 the output is a fixed DigestInfo header followed by the 32-byte hash.
        assertEquals("3031300d060960864801650304020105000420" + Hex.toHexString(hash),
                Hex.toHexString(DigestInfoEncoder.derEncodeDigest("SHA-256", hash)));
        // The algorithm can also be given by a signature-algorithm name. Only the first 30 hex
        // characters, the 15-byte header in front of the 20-byte hash, are compared.
        assertEquals("3021300906052b0e03021a05000414", Hex.toHexString(DigestInfoEncoder.derEncodeDigest("sha1WithRSAEncryption", new byte[20])).substring(0, 30));
        // SM3 gets no DigestInfo wrapper: the hash comes back unchanged.
        assertArrayEquals(hash, DigestInfoEncoder.derEncodeDigest("SM3", hash));
        try {
            // SHA-384 is not supported and is reported with the code below.
            DigestInfoEncoder.derEncodeDigest("SHA-384", hash);
            fail();
        } catch (CryptoSdkException e) {
            assertEquals("851001", e.getErrorCode());
        }
    }

    @Test
    public void keyStoresLoad() throws Exception {
        KeyPair kp = TestCerts.keyPair("RSA");
        CertificateHolder holder = TestCerts.issue(kp, "sha256WithRSAEncryption", "33", new Date(), new Date(System.currentTimeMillis() + TestCerts.DAY));
        // The JCA keystores need a java.security.cert.X509Certificate, so the holder's encoding is
        // parsed again through CertificateFactory.
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(holder.getEncoded()));

        KeyStore p12 = KeyStore.getInstance("PKCS12");
        p12.load(null, null);
        p12.setKeyEntry("me", kp.getPrivate(), "pw".toCharArray(), new java.security.cert.Certificate[]{x509});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p12.store(out, "pw".toCharArray());
        // The PKCS12 store exists only in memory and is loaded from its serialized bytes.
        KeyStore loaded = KeyStoreLoader.loadPkcs12(out.toByteArray(), "pw");
        assertEquals(kp.getPrivate(), loaded.getKey("me", "pw".toCharArray()));
        try {
            // A wrong password is reported as a CryptoSdkException, not as the JCA's own
            // exception.
            KeyStoreLoader.loadPkcs12(out.toByteArray(), "wrong");
            fail();
        } catch (CryptoSdkException expected) {
        }

        KeyStore jks = KeyStore.getInstance("JKS");
        jks.load(null, null);
        jks.setCertificateEntry("ca", x509);
        // The JKS store is written to a temporary file so that both the path loader and the stream
        // loader can read it.
        File f = File.createTempFile("store", ".jks");
        f.deleteOnExit();
        try (FileOutputStream fos = new FileOutputStream(f)) {
            jks.store(fos, "secret".toCharArray());
        }
        assertEquals(x509, KeyStoreLoader.loadJks(f.getPath(), "secret").getCertificate("ca"));
        assertEquals(x509, KeyStoreLoader.loadJksFromStream(new java.io.FileInputStream(f), "secret").getCertificate("ca"));
    }

    @Test
    public void fileBlobEncodesTheFileAsAnOctetString() throws Exception {
        // 300 bytes need a long-form DER length, so the expected encoding is 04 82 01 2C followed
        // by the content: 304 bytes in all.
        byte[] content = new byte[300];
        java.util.Arrays.fill(content, (byte) 0x5a);
        File f = File.createTempFile("blob", ".bin");
        f.deleteOnExit();
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(content);
        }
        FileBlob blob = new FileBlob(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        blob.encode(out);
        byte[] expected = new org.bouncycastle.asn1.DEROctetString(content).getEncoded();
        assertArrayEquals(expected, out.toByteArray());
        // encodedLength must give the same 304 without the caller encoding first.
        assertEquals(expected.length, blob.encodedLength());

        // Once the file is deleted, the test expects encode to fail with an IOException.
        f.delete();
        try {
            blob.encode(new ByteArrayOutputStream());
            fail("a missing file was encoded");
        } catch (java.io.IOException missing) {
        }
    }
}
