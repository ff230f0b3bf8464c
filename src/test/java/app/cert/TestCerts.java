/*
 * Shared fixtures for the certificate and crypto tests: a software CryptoProvider taken from the
 * registry, key pairs made through it, a certificate signed by its own key, and a stream wrapper.
 * keyPair and issue both go through provider(), so each call registers SOFT_LIB again before
 * fetching it.
 */
package app.cert;

import app.crypto.CipherSpec;
import app.provider.CryptoProvider;
import app.provider.CryptoProviderRegistry;

import java.security.KeyPair;
import java.util.Date;

public class TestCerts {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    public static final long DAY = 86400000L;

    public static CryptoProvider provider() throws Exception {
        CryptoProviderRegistry registry = CryptoProviderRegistry.getInstance();
        registry.register(CryptoProviderRegistry.SOFT_LIB, null);
        return registry.getProvider(CryptoProviderRegistry.SOFT_LIB);
    }

    public static KeyPair keyPair(String alg) throws Exception {
        // SM2 keys are made at 256 bits, and any other algorithm at 2048.
        return provider().generateKeyPair(new CipherSpec(alg), alg.equals("SM2") ? 256 : 2048);
    }

    /** A stream that, like a network stream, reports nothing available before it is read. */
    public static java.io.InputStream streamed(byte[] data) {
        return new java.io.FilterInputStream(new java.io.ByteArrayInputStream(data)) {
            @Override
            public int available() {
                // Forces callers to keep reading until end of stream instead of sizing a buffer
                // from available().
                return 0;
            }
        };
    }

    /** A certificate for kp's public key signed with kp's private key. */
    public static CertificateHolder issue(KeyPair kp, String sigAlg, String serialHex, Date notBefore, Date notAfter) throws Exception {
        CertificateBuilder b = new CertificateBuilder();
        b.setSerialNumberHex(serialHex);
        b.setSignatureAlgorithm(sigAlg);
        // The issuer and subject names differ even though the key signs itself, so tests can tell
        // getIssuerString from getSubjectString.
        b.setIssuer("CN=Test Root,O=Test,C=CN");
        b.setSubject("CN=Alice,O=Test,C=CN");
        b.setNotBefore(notBefore);
        b.setNotAfter(notAfter);
        b.setPublicKey(kp.getPublic());
        return new CertificateHolder(b.build(kp.getPrivate(), provider()));
    }
}
