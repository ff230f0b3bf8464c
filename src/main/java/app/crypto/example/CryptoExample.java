/*
 * Runs the SDK core end to end with the software provider. It creates an SM2 key pair and issues a
 * certificate signed with that pair's own private key. It then builds attached and detached PKCS#7
 * signatures over a fixed text and loads them back to verify. Finally, it signs a CRL that revokes
 * the certificate and queries it. Each step prints its results to standard output.
 */
package app.crypto.example;

import app.cert.CertificateBuilder;
import app.cert.CertificateHolder;
import app.cert.CertificateRevocationList;
import app.cert.CrlBuilder;
import app.crypto.CipherSpec;
import app.crypto.Pkcs7Signer;
import app.provider.CryptoProvider;
import app.provider.CryptoProviderRegistry;
import crypto.util.BigIntegers;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Date;

/**
 * Walks the SDK core: an SM2 key pair, a self-issued certificate, PKCS#7 signatures (attached and
 * detached) and a CRL that revokes the certificate.
 */
public class CryptoExample {

    public static void main(String[] args) throws Exception {
        CryptoProviderRegistry registry = CryptoProviderRegistry.getInstance();
        // The provider must be registered before getProvider can return it.
        registry.register(CryptoProviderRegistry.SOFT_LIB, null);
        CryptoProvider provider = registry.getProvider(CryptoProviderRegistry.SOFT_LIB);
        // One spec is used both for the raw signature and for building the PKCS#7 objects.
        CipherSpec sm2 = new CipherSpec("sm3WithSM2Encryption");

        KeyPair kp = provider.generateKeyPair(new CipherSpec("SM2"), 256);
        System.out.println("SM2 key pair: " + kp.getPublic().getAlgorithm() + ", public point "
                + kp.getPublic().getEncoded().length + " bytes SPKI");

        long now = System.currentTimeMillis();
        CertificateBuilder cb = new CertificateBuilder();
        // Fixed serial number; the CRL below revokes this same value.
        cb.setSerialNumberHex("1A2B3C");
        cb.setSignatureAlgorithm("sm3WithSM2Encryption");
        cb.setIssuer("CN=Example Root,O=Example,C=CN");
        cb.setSubject("CN=Alice,O=Example,C=CN");
        // Starts one minute in the past, so the certificate is already valid when verify and the
        // CRL check run right away.
        cb.setNotBefore(new Date(now - 60000L));
        // The L suffix keeps this in long arithmetic: 365 × 86 400 000 = 31 536 000 000 ms, which
        // would overflow int.
        cb.setNotAfter(new Date(now + 365L * 86400000L));
        cb.setPublicKey(kp.getPublic());
        CertificateHolder cert = new CertificateHolder(cb.build(kp.getPrivate(), provider));
        System.out.println("certificate: subject " + cert.getSubjectString() + ", issuer " + cert.getIssuerString()
                + ", serial " + cert.getSerialNumberHex() + ", " + cert.getSigAlgName());
        System.out.println("  valid " + cert.getNotBefore() + " .. " + cert.getNotAfter()
                + ", signature verifies: " + cert.verify(kp.getPublic()));

        byte[] data = "an example document".getBytes(StandardCharsets.UTF_8);
        // The provider returns the signature as a DER SEQUENCE of r and s. The PKCS#7 builder is
        // given the 64-byte raw form.
        byte[] rs = rawSm2Signature(provider.sign(sm2, kp.getPrivate(), data));
        CertificateHolder[] chain = {cert};
        Pkcs7Signer builder = new Pkcs7Signer(provider);
        // true builds the blob checked with verifyAttached, and false builds the one checked
        // against the separate data with verifyDetached.
        byte[] attached = builder.buildSignedData(true, null, data, rs, sm2, chain);
        byte[] detached = builder.buildSignedData(false, null, data, rs, sm2, chain);

        Pkcs7Signer p7 = new Pkcs7Signer(provider);
        p7.load(attached);
        System.out.println("PKCS#7 attached (" + attached.length + " bytes): verifies " + p7.verifyAttached()
                + ", content \"" + new String(p7.getSourceData(), StandardCharsets.UTF_8) + "\"");
        // A new signer is made for each load, so no state from the first blob carries over.
        p7 = new Pkcs7Signer(provider);
        p7.load(detached);
        System.out.println("PKCS#7 detached (" + detached.length + " bytes): verifies " + p7.verifyDetached(data)
                + ", with changed content " + p7.verifyDetached("another document".getBytes(StandardCharsets.UTF_8)));

        CrlBuilder crlBuilder = new CrlBuilder();
        crlBuilder.setIssuer("CN=Example Root,O=Example,C=CN");
        crlBuilder.setThisUpdate(new Date(now));
        // Next update is 7 × 86 400 000 ms, that is seven days, after this update.
        crlBuilder.setNextUpdate(new Date(now + 7L * 86400000L));
        crlBuilder.setSignatureAlgorithm("sm3WithSM2Encryption");
        // Revokes the certificate's serial with key compromise as the reason.
        crlBuilder.addRevokedCertificateWithReason(cert.getSerialNumber(), new Date(now), CrlBuilder.KEY_COMPROMISE);
        CertificateRevocationList crl = new CertificateRevocationList(crlBuilder.sign(kp.getPrivate(), provider));
        System.out.println("CRL: issuer " + crl.getIssuer() + ", this update " + crl.getThisUpdate()
                + ", next update " + crl.getNextUpdate());
        System.out.println("  certificate " + cert.getSerialNumberHex() + " revoked: " + crl.isRevoked(cert.getSerialNumber())
                + ", serial 99 revoked: " + crl.isRevoked("99"));
    }

    /**
     * Turns a DER SEQUENCE of two INTEGERs into r and s as 32 bytes each.
     */
    private static byte[] rawSm2Signature(byte[] der) {
        ASN1Sequence seq = ASN1Sequence.getInstance(der);
        BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
        byte[] out = new byte[64];
        // arraycopy reads exactly 32 bytes from each unsigned encoding: r fills bytes 0–31 and s
        // fills 32–63. An encoding shorter than 32 bytes makes arraycopy throw.
        System.arraycopy(BigIntegers.toUnsignedBytes(r), 0, out, 0, 32);
        System.arraycopy(BigIntegers.toUnsignedBytes(s), 0, out, 32, 32);
        return out;
    }
}
