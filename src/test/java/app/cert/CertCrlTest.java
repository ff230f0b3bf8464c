/*
 * Tests certificate and CRL building, parsing and checking, with every certificate and CRL signed
 * by a key pair from TestCerts. Most tests build an object, parse its encoded bytes again and
 * compare each decoded field with the value that went in, so the test catches a fault in either
 * the encoding or the decoding. Bad input is checked by error code through assertCode, which
 * expects a CryptoSdkException and compares its getErrorCode value.
 */
package app.cert;

import app.crypto.CryptoSdkException;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;
import java.util.Date;

import static org.junit.Assert.*;

public class CertCrlTest {
    /**
     * A whole number of seconds, since X.509 and CRL times hold no fractions of a second; a value
     * with milliseconds would not come back equal from getNotBefore or getThisUpdate.
     */
    private static final long NOW = 1_700_000_000_000L;

    @Test
    public void certificateBuildParseInspectVerify() throws Exception {
        KeyPair kp = TestCerts.keyPair("SM2");
        // The serial "0A1B" is hex, so the number stored is 10*256 + 27 = 2587, and the validity
        // runs for exactly one day from NOW.
        CertificateHolder cert = TestCerts.issue(kp, "sm3WithSM2Encryption", "0A1B", new Date(NOW), new Date(NOW + TestCerts.DAY));
        CertificateHolder parsed = new CertificateHolder(cert.getEncoded());

        assertEquals("CN=Test Root,O=Test,C=CN", parsed.getIssuerString());
        assertEquals("CN=Alice,O=Test,C=CN", parsed.getSubjectString());
        assertEquals(new Date(NOW), parsed.getNotBefore());
        assertEquals(new Date(NOW + TestCerts.DAY), parsed.getNotAfter());
        assertEquals(new BigInteger("0A1B", 16), parsed.getSerialNumber());
        assertEquals("0A1B", parsed.getSerialNumberHex());
        assertEquals("sm3WithSM2Encryption", parsed.getSigAlgName());
        // The SM2 signature comes back as a fixed 64 bytes, the raw pair of 32-byte values, rather
        // than a DER structure of varying length.
        assertEquals(64, parsed.getSignature().length);
        // Only the lengths of the two key encodings are compared here.
        assertEquals(kp.getPublic().getEncoded().length, parsed.getPublicKey().getEncoded().length);
        // issue adds no extensions, so the getter returns null rather than an empty object.
        assertNull(parsed.getBasicConstraints());

        // The constructor also takes Base64 text, and a stream whose available() is 0, so it must
        // read to the end instead of trusting available().
        assertEquals(parsed.getSerialNumber(), new CertificateHolder(org.bouncycastle.util.encoders.Base64.encode(cert.getEncoded())).getSerialNumber());
        assertEquals(parsed.getSerialNumber(), new CertificateHolder(TestCerts.streamed(cert.getEncoded())).getSerialNumber());
        // the PEM header the parser looks for is blanked, so armored input is not recognised
        String pem = "-----BEGIN CERTIFICATE-----\n" + org.bouncycastle.util.encoders.Base64.toBase64String(cert.getEncoded())
                + "\n-----END CERTIFICATE-----";
        assertCode(CryptoSdkException.INIT_CERT, () -> new CertificateHolder(pem.getBytes("US-ASCII")));

        assertTrue(parsed.verify(parsed.getPublicKey()));
        // A key from a fresh pair is refused with false, not with an exception.
        assertFalse(parsed.verify(TestCerts.keyPair("SM2").getPublic()));
    }

    @Test
    public void certificateExtensionsAreFound() throws Exception {
        KeyPair kp = TestCerts.keyPair("SM2");
        CertificateBuilder b = new CertificateBuilder();
        b.setSerialNumber(BigInteger.TEN);
        b.setSignatureAlgorithm("sm3WithSM2Encryption");
        b.setIssuer("CN=CA");
        b.setSubject("CN=CA");
        b.setNotBefore(new Date(NOW));
        b.setNotAfter(new Date(NOW + TestCerts.DAY));
        b.setPublicKey(kp.getPublic());
        // BasicConstraints(0) marks a CA with a path length of 0, and the extension is flagged
        // critical.
        b.addExtension(new org.bouncycastle.asn1.x509.Extension(org.bouncycastle.asn1.x509.Extension.basicConstraints, true,
                new org.bouncycastle.asn1.x509.BasicConstraints(0).getEncoded()));
        b.addExtension(new org.bouncycastle.asn1.x509.Extension(org.bouncycastle.asn1.x509.Extension.subjectKeyIdentifier, false,
                new org.bouncycastle.asn1.x509.SubjectKeyIdentifier(new byte[]{1, 2, 3}).getEncoded()));
        CertificateHolder cert = new CertificateHolder(b.build(kp.getPrivate(), TestCerts.provider()));
        assertTrue(cert.getBasicConstraints().isCA());
        assertArrayEquals(new byte[]{1, 2, 3}, cert.getSubjectKeyIdentifier().getKeyIdentifier());
        // No CRL distribution points were added, so this getter also returns null.
        assertNull(cert.getCrlDistributionPoints());
        assertTrue(cert.verify(kp.getPublic()));
    }

    @Test
    public void rsaCertificateVerificationStopsAtTheBlankAlgorithmName() throws Exception {
        KeyPair kp = TestCerts.keyPair("RSA");
        CertificateHolder cert = TestCerts.issue(kp, "sha256WithRSAEncryption", "05", new Date(NOW), new Date(NOW + TestCerts.DAY));
        assertEquals("sha256WithRSAEncryption", cert.getSigAlgName());
        assertEquals(kp.getPublic(), cert.getPublicKey());
        // A plain JCA SHA256withRSA check over getTbsBytes accepts the stored signature, while the
        // holder's own verify below throws VERIFY_SIGN instead of returning a boolean.
        java.security.Signature s = java.security.Signature.getInstance("SHA256withRSA");
        s.initVerify(kp.getPublic());
        s.update(cert.getTbsBytes());
        assertTrue(s.verify(cert.getSignature()));
        try {
            cert.verify(kp.getPublic());
            fail();
        } catch (CryptoSdkException e) {
            assertEquals(CryptoSdkException.VERIFY_SIGN, e.getErrorCode());
        }
    }

    @Test
    public void crlBuildParseAndQuery() throws Exception {
        KeyPair kp = TestCerts.keyPair("SM2");
        CrlBuilder b = new CrlBuilder();
        b.setIssuer("CN=Test Root,O=Test,C=CN");
        b.setThisUpdate(new Date(NOW));
        b.setNextUpdate(new Date(NOW + TestCerts.DAY));
        b.setSignatureAlgorithm("sm3WithSM2Encryption");
        // One entry is added by hex string and one by BigInteger with a reason code, so both
        // lookup forms can be checked below.
        b.addRevokedCertificate("0A1B", new Date(NOW));
        b.addRevokedCertificateWithReason(BigInteger.valueOf(77), new Date(NOW), CrlBuilder.KEY_COMPROMISE);
        CertificateRevocationList crl = new CertificateRevocationList(b.sign(kp.getPrivate(), TestCerts.provider()));

        assertEquals("CN=Test Root,O=Test,C=CN", crl.getIssuer());
        assertEquals(new Date(NOW), crl.getThisUpdate());
        assertEquals(new Date(NOW + TestCerts.DAY), crl.getNextUpdate());
        assertEquals("sm3WithSM2Encryption", crl.getSigAlgName());
        // The hex lookup ignores case: "0a1b" finds the entry that was added as "0A1B".
        assertTrue(crl.isRevoked("0a1b"));
        assertTrue(crl.isRevoked(BigInteger.valueOf(77)));
        // The neighbouring serial 0A1C must not match, so the lookup compares exact values.
        assertFalse(crl.isRevoked("0A1C"));
        assertFalse(crl.isRevoked(BigInteger.ONE));

        // Parses the CRL again from a stream, to check the InputStream constructor as well as the
        // byte-array one.
        CertificateRevocationList again = new CertificateRevocationList(new java.io.ByteArrayInputStream(crl.getEncoded()));
        assertTrue(again.isRevoked("0A1B"));
        // Sm2Verifier accepts the TBS bytes and signature directly, with null as its second
        // argument.
        assertTrue(app.signature.sm2.Sm2Verifier.verify(crl.getTbsEncoded(), null, crl.getSignature(), kp.getPublic()));
        // the SM2 key-algorithm check in verify compares with a blanked name, so it refuses
        assertFalse(crl.verify(kp.getPublic()));
    }

    @Test
    public void errorCodesOnBadInput() throws Exception {
        assertCode(CryptoSdkException.INIT_CERT, () -> new CertificateHolder(new byte[]{0x30, 0x03, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28}));
        assertCode(CryptoSdkException.INIT_CRL, () -> new CertificateRevocationList(new byte[]{1, 2, 3}));
        // An unsupported name is rejected when it is set, before any build is attempted.
        assertCode(CryptoSdkException.NONSUPPORT_SIGALG, () -> new CertificateBuilder().setSignatureAlgorithm("md2WithRSAEncryption"));
        assertCode(CryptoSdkException.SN_NULL, () -> new CertificateBuilder().setSerialNumber(null));
        // An empty builder reports SUBJECT_NULL rather than any other missing field or the null
        // key and provider.
        assertCode(CryptoSdkException.SUBJECT_NULL, () -> new CertificateBuilder().build(null, null));
        assertCode(CryptoSdkException.SIG_ALG_NULL, () -> new CrlBuilder().setSignatureAlgorithm(null));
        assertCode(CryptoSdkException.ISSUER_NULL, () -> new CrlBuilder().sign(null, null));
        // A key whose encoding is the single byte 5 cannot be parsed as a SubjectPublicKeyInfo, so
        // setPublicKey fails straight away.
        assertCode(CryptoSdkException.KEY_SPKI, () -> new CertificateBuilder().setPublicKey(new java.security.PublicKey() {
            public String getAlgorithm() { return "X"; }
            public String getFormat() { return "X.509"; }
            public byte[] getEncoded() { return new byte[]{5}; }
        }));
    }

    /**
     * Used instead of Runnable so that lambdas can call constructors and methods that declare
     * checked exceptions.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Only CryptoSdkException is caught. Any other exception escapes and errors the test, and the
     * AssertionError from fail is not caught either.
     */
    static void assertCode(String code, Call call) throws Exception {
        try {
            call.run();
            fail("no exception, expected " + code);
        } catch (CryptoSdkException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
