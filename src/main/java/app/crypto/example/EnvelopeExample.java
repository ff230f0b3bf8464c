/*
 * Runs the envelope API once for SM2 and once for RSA. Each run makes a recipient key pair and a
 * second pair, and gives both a self-signed certificate. The run seals bytes and a file for the
 * recipient and opens both with the recipient's key. It shows that the second certificate is not a
 * recipient and that the second key cannot open the envelope. The SM2 run also writes its key into
 * a password-protected .sm2 file and reads it back with the right and a wrong password.
 */
package app.crypto.example;

import app.cert.CertificateBuilder;
import app.cert.CertificateHolder;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.util.EnvelopeUtil;
import app.crypto.util.KeyUtils;
import app.provider.CryptoProvider;
import app.provider.CryptoProviderRegistry;
import crypto.sm2.keyfile.Sm2KeyFile;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;

/**
 * Digital envelopes of the SDK: SM2 and RSA recipients, of bytes and of a file, opened by the recipient and refused
 * for another key; then an .sm2 key file written with a password and read back.
 */
public class EnvelopeExample {

    /**
     * Builds a one-year certificate for kp with a random serial and a subject key identifier,
     * signed by kp's own private key.
     */
    public static CertificateHolder issue(KeyPair kp, String sigAlg, String subject, CryptoProvider provider) throws Exception {
        long now = System.currentTimeMillis();
        CertificateBuilder b = new CertificateBuilder();
        // A random 63-bit value with bit 62 forced on lies between 2^62 and 2^63−1. It is always
        // positive and always 16 hex digits, from 4000000000000000 to 7fffffffffffffff.
        b.setSerialNumberHex(new BigInteger(63, new SecureRandom()).setBit(62).toString(16));
        b.setSignatureAlgorithm(sigAlg);
        b.setIssuer("CN=Example Root,O=Example,C=CN");
        b.setSubject(subject);
        b.setNotBefore(new Date(now - 60000L));
        b.setNotAfter(new Date(now + 365L * 86400000L));
        b.setPublicKey(kp.getPublic());
        // SHA-1 over the whole encoded public key (the getEncoded form) gives the 20-byte key
        // identifier.
        byte[] keyId = MessageDigest.getInstance("SHA-1").digest(kp.getPublic().getEncoded());
        // Non-critical extension whose value is the DER of the SubjectKeyIdentifier, wrapped again
        // in an OCTET STRING as extension values are.
        b.addExtension(new Extension(Extension.subjectKeyIdentifier, false,
                new DEROctetString(new SubjectKeyIdentifier(keyId).getEncoded())));
        return new CertificateHolder(b.build(kp.getPrivate(), provider));
    }

    public static void main(String[] args) throws Exception {
        CryptoProviderRegistry registry = CryptoProviderRegistry.getInstance();
        registry.register(CryptoProviderRegistry.SOFT_LIB, null);
        CryptoProvider provider = registry.getProvider(CryptoProviderRegistry.SOFT_LIB);
        // All outputs of both runs go to one new temporary directory.
        File dir = Files.createTempDirectory("envelopes").toFile();
        byte[] data = "a document for the recipient".getBytes(StandardCharsets.UTF_8);
        File source = new File(dir, "source.txt");
        Files.write(source.toPath(), data);

        // Each row lists the key algorithm, the certificate signature algorithm and the symmetric
        // cipher used for the envelope.
        String[][] runs = {{"SM2", "sm3WithSM2Encryption", "SM4/CBC/PKCS7Padding"},
                {"RSA", "sha256WithRSAEncryption", "DESede/CBC/PKCS7Padding"}};
        for (String[] run : runs) {
            // Key size is 256 for SM2 and 2048 for RSA.
            int bits = run[0].equals("SM2") ? 256 : 2048;
            KeyPair kp = provider.generateKeyPair(new CipherSpec(run[0]), bits);
            // The second pair and its certificate (Bob) stand for a party the envelope is not
            // addressed to.
            KeyPair other = provider.generateKeyPair(new CipherSpec(run[0]), bits);
            CertificateHolder cert = issue(kp, run[1], "CN=Alice,O=Example,C=CN", provider);
            CertificateHolder otherCert = issue(other, run[1], "CN=Bob,O=Example,C=CN", provider);

            byte[] env = EnvelopeUtil.encryptBytesWithProvider(data, run[2], new CertificateHolder[]{cert}, provider);
            byte[] opened = EnvelopeUtil.decryptBytes(env, kp.getPrivate(), cert, provider);
            System.out.println(run[0] + " envelope of bytes, " + run[2] + " (" + env.length + " Base64 chars): opened \""
                    + new String(opened, StandardCharsets.UTF_8) + "\"");
            // Asks whether Bob's certificate is among the recipients, then tries to open the
            // envelope with Bob's key.
            System.out.println("  addressed to Bob: " + EnvelopeUtil.containsRecipient(otherCert, env) + ", Bob opens it: "
                    + refused(env, other, otherCert, provider));

            File envFile = new File(dir, run[0] + ".env");
            File out = new File(dir, run[0] + ".out");
            EnvelopeUtil.encryptFileWithProvider(source.getPath(), envFile.getPath(), run[2], new CertificateHolder[]{cert}, provider);
            EnvelopeUtil.decryptEnvelopeFile(envFile.getPath(), out.getPath(), kp.getPrivate(), cert, provider);
            System.out.println(run[0] + " envelope of a file (" + envFile.length() + " bytes): opened \""
                    + new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) + "\"");

            if (run[0].equals("SM2")) {
                File keyFile = new File(dir, "alice.sm2");
                // Stores the certificate and private key in an .sm2 file protected by the password
                // "secret-1".
                Sm2KeyFile.saveToFile(cert, kp.getPrivate(), "secret-1", keyFile.getPath());
                Sm2PrivateKey key = KeyUtils.readContainerFromPath(keyFile.getPath(), "secret-1");
                System.out.println(".sm2 key file (" + keyFile.length() + " bytes): read back with its password, same key "
                        + key.getD().equals(((Sm2PrivateKey) kp.getPrivate()).getD()));
                try {
                    // A wrong password is expected to end in CryptoSdkException. Any other
                    // exception type leaves main.
                    KeyUtils.readContainerFromPath(keyFile.getPath(), "wrong");
                    System.out.println("  wrong password: accepted");
                } catch (CryptoSdkException e) {
                    System.out.println("  wrong password: refused (" + e.getMessage() + ")");
                }
            }
        }
    }

    /**
     * Returns "opened" if decryption succeeds and "refused" on CryptoSdkException; other
     * exceptions propagate.
     */
    private static String refused(byte[] env, KeyPair kp, CertificateHolder cert, CryptoProvider provider) {
        try {
            EnvelopeUtil.decryptBytes(env, kp.getPrivate(), cert, provider);
            return "opened";
        } catch (CryptoSdkException e) {
            return "refused";
        }
    }
}
