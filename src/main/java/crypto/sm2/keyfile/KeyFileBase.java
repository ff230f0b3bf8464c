/*
 * Generates SM2 or RSA key pairs through a provider and exports them as Base64 DER or PEM text,
 * reads PKCS#8 key bytes, and builds signed PKCS#10 requests. Two sets of state are kept apart:
 * every export call generates a new pair into privateKey, publicKey and provider, while
 * setKeyBytes and setEncryptedKeyInfo fill keyBytes, encryptedKeyInfo and the stored keys.
 * createCertificationRequest signs with the provider of the last export, or registers the software
 * one if no export ran. Failures surface as CryptoSdkException with a code and a description.
 */
package crypto.sm2.keyfile;

import app.certstore.PemDecoder;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.sm2.Sm2Params;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import app.provider.CryptoProvider;
import app.provider.CryptoProviderRegistry;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemWriter;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A key file: the SM2 or RSA key pair it generates through a provider and exports as Base64 or PEM text, the
 * PKCS#8 key bytes it was read from (plain, or under a password as an EncryptedPrivateKeyInfo), and the PKCS#10
 * request that carries a public key and a subject, signed with the private key.
 */
public class KeyFileBase {
    /**
     * Set by the last export; createCertificationRequest fills it with the software provider when
     * it is still null.
     */
    protected CryptoProvider provider;
    /**
     * The pair from the latest export call; generate overwrites both together, so they belong to
     * one pair.
     */
    protected PrivateKey privateKey;
    protected PublicKey publicKey;
    /**
     * DER of the key last passed to setKeyBytes or setEncryptedKeyInfo, encrypted or not.
     */
    protected byte[] keyBytes;
    /**
     * Non-null only while the held key is password-protected; isEncrypted and isValidPassword read
     * it.
     */
    protected EncryptedPrivateKeyInfo encryptedKeyInfo;
    /**
     * Keys read from a plain PKCS#8 key; setEncryptedKeyInfo clears both.
     */
    protected PrivateKey storedPrivateKey;
    protected PublicKey storedPublicKey;

    /**
     * Replaces the generated pair and the provider, so the getters and later requests see only the
     * latest export.
     */
    private void generate(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
        KeyPair pair = provider.generateKeyPair(spec, keySize);
        this.provider = provider;
        this.privateKey = pair.getPrivate();
        this.publicKey = pair.getPublic();
    }

    private static int defaultKeySize(CipherSpec spec) {
        // Any algorithm name other than exactly "SM2" gets 2048, as for RSA.
        return "SM2".equals(spec.getAlgorithm()) ? 256 : 2048;
    }

    private static String pem(String type, byte[] der) throws CryptoSdkException {
        StringWriter out = new StringWriter();
        // Closing the writer at the end of the try flushes the block into out, so out is read only
        // afterwards.
        try (PemWriter writer = new PemWriter(out)) {
            writer.writeObject(new PemObject(type, der));
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.COV_KEY, CryptoSdkException.COV_KEY_DES, e);
        }
        return out.toString();
    }

    public String exportPrivateKey(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
        // The key's own encoding, which exportKeyPair reads as a PrivateKeyInfo, in Base64.
        generate(spec, keySize, provider);
        return Base64.toBase64String(privateKey.getEncoded());
    }

    public String exportPublicKey(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
        // A new pair is generated, so this key does not match one from an earlier exportPrivateKey
        // call; exportKeyPair gives both halves of one pair.
        generate(spec, keySize, provider);
        return Base64.toBase64String(publicKey.getEncoded());
    }

    public String exportKeyFile(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
        generate(spec, keySize, provider);
        // The writer wraps the DER in BEGIN and END PRIVATE KEY armor lines.
        return pem("PRIVATE KEY", privateKey.getEncoded());
    }

    public String exportPublicKeyFile(CipherSpec spec, int keySize, CryptoProvider provider) throws CryptoSdkException {
        generate(spec, keySize, provider);
        return pem("PUBLIC KEY", publicKey.getEncoded());
    }

    /**
     * A pair of the default size (256 bits for SM2, 2048 otherwise): SEQUENCE { PrivateKeyInfo, SubjectPublicKeyInfo }
     * in Base64.
     */
    public String exportKeyPair(CipherSpec spec, CryptoProvider provider) throws CryptoSdkException {
        generate(spec, defaultKeySize(spec), provider);
        ASN1EncodableVector pair = new ASN1EncodableVector();
        // These parses expect the provider's encodings to be PrivateKeyInfo and
        // SubjectPublicKeyInfo DER.
        pair.add(PrivateKeyInfo.getInstance(privateKey.getEncoded()));
        pair.add(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()));
        try {
            return Base64.toBase64String(new DERSequence(pair).getEncoded(ASN1Encoding.DER));
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.COV_KEY, CryptoSdkException.COV_KEY_DES, e);
        }
    }

    public String exportKeyPairFile(CipherSpec spec, CryptoProvider provider) throws CryptoSdkException {
        generate(spec, defaultKeySize(spec), provider);
        // Two PEM blocks from one pair, private key first, joined directly.
        return pem("PRIVATE KEY", privateKey.getEncoded()) + pem("PUBLIC KEY", publicKey.getEncoded());
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * The generated public key, else the one of the stored private key.
     */
    public PublicKey getPublicKeyValue() {
        return publicKey != null ? publicKey : storedPublicKey;
    }

    public byte[] getRawKeyBytes() {
        return keyBytes;
    }

    public String getAlgorithmName() {
        // Describes the generated key only; null until an export has run, even when a key was set
        // with setKeyBytes.
        return privateKey == null ? null : privateKey.getAlgorithm();
    }

    public String getKeyFormat() {
        return privateKey == null ? null : privateKey.getFormat();
    }

    public PrivateKey getStoredPrivateKey() {
        return storedPrivateKey;
    }

    public PublicKey getStoredPublicKey() {
        return storedPublicKey;
    }

    public int getKeySize() {
        // 256 for an SM2 key; for RSA the modulus length, e.g. 2048 for a default pair; 0 when
        // nothing was generated or the key is neither kind.
        if (publicKey instanceof Sm2PublicKey) {
            return 256;
        }
        return publicKey instanceof RSAKey ? ((RSAKey) publicKey).getModulus().bitLength() : 0;
    }

    /**
     * Whether the password opens the key held under one (PBES1 or PBES2, through the JCA).
     */
    public boolean isValidPassword(String password) throws CryptoSdkException {
        // A key not held under a password is an error, not a false result.
        if (encryptedKeyInfo == null) {
            throw new CryptoSdkException(CryptoSdkException.COV_PRV_KEY, CryptoSdkException.COV_PRV_KEY_DES + ": not encrypted");
        }
        try {
            // Re-encodes the Bouncy Castle structure into the JCA class, which can decrypt it.
            javax.crypto.EncryptedPrivateKeyInfo info = new javax.crypto.EncryptedPrivateKeyInfo(encryptedKeyInfo.getEncoded());
            // For PBES2 the name is taken from the string form of the algorithm parameters; other
            // schemes use the algorithm name directly.
            String name = "PBES2".equals(info.getAlgName()) ? info.getAlgParameters().toString() : info.getAlgName();
            Cipher cipher = Cipher.getInstance(name);
            // The password becomes the secret, while salt and iteration count come from the key's
            // own parameters.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(name).generateSecret(new PBEKeySpec(password.toCharArray())),
                    info.getAlgParameters());
            // Decrypts and parses the key; a wrong password makes this throw, and the last catch
            // turns that into false.
            info.getKeySpec(cipher);
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoSdkException(CryptoSdkException.COV_PRV_KEY, CryptoSdkException.COV_PRV_KEY_DES, e);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A PKCS#10 request for the subject and public key, signed with the private key by the provider that made the
     * pair (or the software one), in Base64.
     */
    public String createCertificationRequest(CipherSpec spec, X500Name subject, AlgorithmIdentifier keyAlgorithm, PublicKey subjectKey, PrivateKey signingKey) throws CryptoSdkException {
        // Checked in the order subject, public key, signing key; the first missing one decides the
        // message.
        if (subject == null) {
            throw new CryptoSdkException(CryptoSdkException.GEN_P10_ERR, CryptoSdkException.GEN_P10_NO_SUBJECT_DES);
        }
        if (subjectKey == null) {
            throw new CryptoSdkException(CryptoSdkException.GEN_P10_ERR, CryptoSdkException.GEN_P10_NO_PUBKEY_DES);
        }
        if (signingKey == null) {
            throw new CryptoSdkException(CryptoSdkException.GEN_P10_ERR, CryptoSdkException.GEN_P10_NO_SIGNKEY_DES);
        }
        // No export has run on this object, so the software provider is registered and used for
        // signing.
        if (provider == null) {
            CryptoProviderRegistry registry = CryptoProviderRegistry.getInstance();
            registry.register(CryptoProviderRegistry.SOFT_LIB, null);
            provider = registry.getProvider(CryptoProviderRegistry.SOFT_LIB);
        }
        CertificationRequestInfo info = createRequestInfo(subject, keyAlgorithm, subjectKey);
        // The DER of info is what gets signed, and spec names the algorithm both for signing and
        // for the identifier in the request.
        return wrapCertificationRequest(spec, info, provider.sign(spec, signingKey, getRequestInfoBytes(info)));
    }

    public byte[] decodeKeyBytes(String encoding) throws CryptoSdkException {
        try {
            // Text with a BEGIN armor line goes to the PEM decoder; anything else is read as bare
            // Base64 after trimming.
            if (encoding.contains("-----BEGIN")) {
                return PemDecoder.decode(encoding);
            }
            return Base64.decode(encoding.trim());
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.COV_KEY, CryptoSdkException.COV_KEY_DES, e);
        }
    }

    /**
     * Base64 of the text's own UTF-8 bytes, not of decoded key data: "ab" gives "YWI=".
     */
    public String encodeKeyString(String encoding) throws CryptoSdkException {
        if (encoding == null) {
            throw new CryptoSdkException(CryptoSdkException.COV_KEY, CryptoSdkException.COV_KEY_DES);
        }
        return Base64.toBase64String(encoding.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isEncrypted() {
        return encryptedKeyInfo != null;
    }

    /**
     * The signed request: CertificationRequest { info, the signature algorithm of spec, signature } in Base64.
     */
    public String wrapCertificationRequest(CipherSpec spec, CertificationRequestInfo info, byte[] signature) throws CryptoSdkException {
        // Signature algorithm OID looked up by spec's algorithm name; a name missing from the map
        // is unsupported.
        ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) CipherSpec.oidByName.get(spec.getAlgorithm());
        if (oid == null) {
            throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + ": " + spec.getAlgorithm());
        }
        try {
            // The algorithm parameters are always DER NULL.
            CertificationRequest request = new CertificationRequest(info, new AlgorithmIdentifier(oid, DERNull.INSTANCE), new DERBitString(signature));
            return Base64.toBase64String(request.getEncoded(ASN1Encoding.DER));
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.GEN_P10_ERR, CryptoSdkException.GEN_P10_ERR_DES, e);
        }
    }

    /**
     * The part of the request that is signed; the key goes in under the given key algorithm identifier.
     */
    public CertificationRequestInfo createRequestInfo(X500Name subject, AlgorithmIdentifier keyAlgorithm, PublicKey subjectKey) {
        // Only the key's bit string is kept; keyAlgorithm replaces the identifier in the key's own
        // encoding, and the attribute set stays empty.
        byte[] keyData = SubjectPublicKeyInfo.getInstance(subjectKey.getEncoded()).getPublicKeyData().getBytes();
        return new CertificationRequestInfo(subject, new SubjectPublicKeyInfo(keyAlgorithm, keyData), new DERSet());
    }

    public byte[] getRequestInfoBytes(CertificationRequestInfo info) throws CryptoSdkException {
        try {
            return info.getEncoded(ASN1Encoding.DER);
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.GEN_P10_ERR, CryptoSdkException.GEN_P10_ERR_DES, e);
        }
    }

    /**
     * The key algorithm identifier of the generated public key.
     */
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return publicKey == null ? null : SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()).getAlgorithm();
    }

    /**
     * Takes PKCS#8 DER: a PrivateKeyInfo is read into the stored keys, an EncryptedPrivateKeyInfo is kept as the
     * key under a password.
     */
    public void setKeyBytes(byte[] encoded) throws CryptoSdkException {
        try {
            // A PrivateKeyInfo starts with an INTEGER version, while an EncryptedPrivateKeyInfo
            // starts with an algorithm identifier sequence, so the first element tells them apart.
            ASN1Sequence seq = ASN1Sequence.getInstance(encoded);
            if (!(seq.getObjectAt(0) instanceof ASN1Integer)) {
                setEncryptedKeyInfo(EncryptedPrivateKeyInfo.getInstance(seq));
                return;
            }
            PrivateKeyInfo info = PrivateKeyInfo.getInstance(seq);
            // An id-ecPublicKey key is treated as SM2: the private scalar is read, and the public
            // point is derived from it rather than read from the encoding.
            if (X9ObjectIdentifiers.id_ecPublicKey.equals(info.getPrivateKeyAlgorithm().getAlgorithm())) {
                Sm2PrivateKey key = sm2Key(ECPrivateKey.getInstance(info.parsePrivateKey()).getKey().toByteArray());
                storedPrivateKey = key;
                storedPublicKey = key.getPublicKey();
            } else {
                // Any other key must be an RSA CRT key; its public key is rebuilt from the modulus
                // and public exponent.
                KeyFactory factory = KeyFactory.getInstance("RSA");
                RSAPrivateCrtKey key = (RSAPrivateCrtKey) factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
                storedPrivateKey = key;
                storedPublicKey = factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
            }
            // Reached only after the keys parsed, so a failed call leaves keyBytes and
            // encryptedKeyInfo as they were.
            encryptedKeyInfo = null;
            keyBytes = encoded;
        } catch (CryptoSdkException e) {
            throw e;
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.COV_PRV_KEY, CryptoSdkException.COV_PRV_KEY_DES, e);
        }
    }

    private static Sm2PrivateKey sm2Key(byte[] d) {
        // Q = d·G on the SM2 curve; d is read as unsigned, so a leading zero byte from toByteArray
        // does not change it, and normalize gives the affine coordinates read next.
        ECPoint q = Sm2Params.basePoint.multiply(new java.math.BigInteger(1, d)).normalize();
        return new Sm2PrivateKey(d, q.getAffineXCoord().getEncoded(), q.getAffineYCoord().getEncoded());
    }

    /**
     * Keeps the DER as keyBytes and drops the stored keys, which cannot be read without the
     * password; the generated pair is untouched.
     */
    public void setEncryptedKeyInfo(EncryptedPrivateKeyInfo info) throws CryptoSdkException {
        try {
            keyBytes = info.getEncoded(ASN1Encoding.DER);
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.COV_PRV_KEY, CryptoSdkException.COV_PRV_KEY_DES, e);
        }
        encryptedKeyInfo = info;
        storedPrivateKey = null;
        storedPublicKey = null;
    }

    /**
     * The subject name in its canonical X.500 form.
     */
    public String formatSubject(String subject) throws CryptoSdkException {
        // Null, empty and blank subjects are rejected before parsing.
        if (subject == null || subject.trim().length() == 0) {
            throw new CryptoSdkException(CryptoSdkException.SUBJECT_NULL, CryptoSdkException.SUBJECT_NULL_DES);
        }
        try {
            return new X500Name(subject).toString();
        } catch (IllegalArgumentException e) {
            // A subject that X500Name cannot parse gets the same code, with the text appended.
            throw new CryptoSdkException(CryptoSdkException.SUBJECT_NULL, CryptoSdkException.SUBJECT_NULL_DES + ": " + subject, e);
        }
    }

    public PublicKey decodePublicKey(SubjectPublicKeyInfo info) throws CryptoSdkException {
        try {
            // EC keys are taken as SM2 from the raw point bytes; any other algorithm goes through
            // the JCA RSA factory.
            if (X9ObjectIdentifiers.id_ecPublicKey.equals(info.getAlgorithm().getAlgorithm())) {
                return new Sm2PublicKey(info.getPublicKeyData().getBytes());
            }
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(info.getEncoded()));
        } catch (Exception e) {
            throw new CryptoSdkException(CryptoSdkException.SPKI_KEY, CryptoSdkException.SPKI_KEY_DES, e);
        }
    }

    /**
     * The name of a signature algorithm, as CipherSpec knows it.
     */
    public String formatAlgorithm(AlgorithmIdentifier algId) throws CryptoSdkException {
        // Reverse of the lookup in wrapCertificationRequest, from OID to name; an unknown OID is
        // unsupported.
        String name = (String) CipherSpec.namesByOid.get(algId.getAlgorithm());
        if (name == null) {
            throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + ": " + algId.getAlgorithm());
        }
        return name;
    }
}
