/*
 * Builds and signs a version 2 X.509 CRL. Issuer, update times, signature algorithm, revoked
 * entries and extensions go into a BouncyCastle V2TBSCertListGenerator. Extensions wait in a table
 * keyed by OID and reach the generator only at signing time. sign checks that issuer, next update
 * and algorithm are set, generates the to-be-signed list and signs its DER encoding through a
 * CryptoProvider. It then wraps list, algorithm identifier and signature into the final DER
 * SEQUENCE. main shows the call order and reads the result back with CertificateRevocationList.
 */
package app.cert;

import app.codec.DerCodec;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.StatusFlags;
import app.provider.CryptoProvider;
import app.provider.CryptoProviderRegistry;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.TBSCertList;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V2TBSCertListGenerator;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class CrlBuilder {
    /**
     * Reason codes handed to the generator for each entry; the numbering follows the RFC 5280
     * CRLReason values, which have no value 7.
     */
    static final public int REASON_UNSPECIFIED = 0;    //未指定原因;
    static final public int KEY_COMPROMISE = 1;        //密钥泄漏;
    static final public int CA_COMPROMISE = 2;         //证书签发CA泄漏;
    static final public int AFFILIATION_CHANGED = 3;   //从属关系改变;
    static final public int SUPERSEDED = 4;            //被取代;
    static final public int CESSATION_OF_OPERATION = 5; //停止操作;
    static final public int CERTIFICATE_HOLD = 6;      //证书暂停;
    static final public int REMOVE_FROM_CRL = 8;       //从CRL中移除;
    static final public int PRIVILEGE_WITHDRAWN = 9;   //特权被撤销;
    static final public int AA_COMPROMISE = 10;        //属性权利CA泄漏;

    /**
     * Spec passed to the provider when signing; only setSignatureAlgorithm assigns it.
     */
    public CipherSpec signatureSpec = null;
    public V2TBSCertListGenerator builder = null;
    /**
     * The same identifier goes into the to-be-signed list and into the outer sequence, so both
     * copies agree as X.509 requires.
     */
    public AlgorithmIdentifier sigAlgId = null;
    /**
     * tbsCert and signature are filled by generateSignature and read by buildEncoded, so they are
     * only meaningful after sign has run.
     */
    public TBSCertList tbsCert = null;
    public DERBitString signature = null;
    /**
     * The issuer string and nextUpdate are kept only so sign can check that they were set; the
     * generator holds the encoded values.
     */
    public String issuer = null;
    public Date nextUpdate = null;

    /**
     * Keyed by extension OID, so adding the same OID twice keeps only the later extension.
     */
    public Hashtable extensions = null;

    public CrlBuilder()
    {
        // Each builder owns its own generator, so entries and fields accumulate across calls until
        // sign.
        builder = new V2TBSCertListGenerator();
        extensions = new Hashtable();
    }

    /**
     * The serial is parsed as hexadecimal, for example "FF" becomes 255, and the entry is recorded
     * with REASON_UNSPECIFIED.
     */
    public void addRevokedCertificate(String serialNumber, Date revocationDate)
    {
        BigInteger serialNum = new BigInteger(serialNumber, 16);
        builder.addCRLEntry(new ASN1Integer(serialNum), new Time(revocationDate), REASON_UNSPECIFIED);
    }

    public void addRevokedCertificate(BigInteger serialNumber, Date revocationDate)
    {
        builder.addCRLEntry(new ASN1Integer(serialNumber), new Time(revocationDate), REASON_UNSPECIFIED);
    }

    /**
     * Records the caller's reason code unchanged; the constants above are the expected values.
     */
    public void addRevokedCertificateWithReason(String serialNumber, Date revocationDate, int reasonCode)
    {
        BigInteger serialNum = new BigInteger(serialNumber, 16);
        builder.addCRLEntry(new ASN1Integer(serialNum), new Time(revocationDate), reasonCode);
    }

    public void addRevokedCertificateWithReason(BigInteger serialNumber, Date revocationDate, int reasonCode)
    {
        builder.addCRLEntry(new ASN1Integer(serialNumber), new Time(revocationDate), reasonCode);
    }

    /**
     * Keeps the raw string for the check in sign and gives the generator the name parsed by
     * X509Name.
     */
    public void setIssuer(String issuer)
    {
        this.issuer = issuer;
        X509Name subject = new X509Name(issuer);
        builder.setIssuer(subject);
    }

    /**
     * thisUpdate is not checked by sign; the generator itself requires it when the list is
     * generated.
     */
    public void setThisUpdate(Date date)
    {
        builder.setThisUpdate(new Time(date));
    }

    public void setNextUpdate(Date date)
    {
        this.nextUpdate = date;
        builder.setNextUpdate(new Time(date));
    }

    /**
     * Accepts exactly four algorithm names, each selecting a CipherSpec; anything else, including
     * an unknown spelling, throws NONSUPPORT_SIGALG with the name appended.
     */
    public void setSignatureAlgorithm(String sigAlg) throws CryptoSdkException
    {
        ASN1ObjectIdentifier oid = null;
        if (sigAlg == null)
            throw new CryptoSdkException(CryptoSdkException.SIG_ALG_NULL, CryptoSdkException.SIG_ALG_NULL_DES);

        if ("sha1WithRSAEncryption".equals(sigAlg))
        {
            signatureSpec = new CipherSpec("sha1WithRSAEncryption");
        }
        else if ("sha256WithRSAEncryption".equals(sigAlg))
        {
            signatureSpec = new CipherSpec("sha256WithRSAEncryption");
        }
        else if ("sha512WithRSAEncryption".equals(sigAlg))
        {
            signatureSpec = new CipherSpec("sha512WithRSAEncryption");
        }
        else if ("sm3WithSM2Encryption".equals(sigAlg))
        {
            signatureSpec = new CipherSpec("sm3WithSM2Encryption");
        }
        else
            throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + ": " + sigAlg);

        // The OID comes from CipherSpec.oidByName under the same name, so the name must be
        // registered there as well.
        oid = (ASN1ObjectIdentifier)CipherSpec.oidByName.get(sigAlg);
        sigAlgId = new AlgorithmIdentifier(oid);
        builder.setSignature(sigAlgId);
    }

    /**
     * Every element must be an Extension, or the cast fails; extensions added before a failing
     * element remain in the table.
     */
    public void addCrlExtensions(Vector extensions) throws CryptoSdkException
    {
        int size = extensions.size();
        for (int i = 0; i < size; i++) {
            addCrlExtension((Extension) extensions.get(i));
        }
    }

    /**
     * Re-wraps the extension as a legacy X509Extension keyed by its OID; the value must be a
     * DEROctetString, or the cast throws.
     */
    public void addCrlExtension(Extension extension) throws CryptoSdkException
    {
        ASN1ObjectIdentifier oid = extension.getExtnId();
        boolean critical = extension.isCritical();
        DEROctetString value = (DEROctetString) extension.getExtnValue();
        extensions.put(oid,new X509Extension(critical, value));
    }

    /**
     * The steps must run in this order: install extensions, generate the to-be-signed list, encode
     * it, then sign exactly those bytes.
     */
    private void generateSignature(PrivateKey key,
                                   CryptoProvider crypto) throws CryptoSdkException
    {
        byte[] bTbsCertBlock = null;

        // Extensions go to the generator only when at least one was added.
        if (extensions.size() > 0)
            builder.setExtensions(new X509Extensions(extensions));

        // The generator throws IllegalStateException when the issuer, signature algorithm or
        // thisUpdate is unset; this call is outside the try blocks, so that exception is not
        // wrapped.
        tbsCert = builder.generateTBSCertList();

        //TBSCertList
        try {
            bTbsCertBlock = DerCodec.encode(tbsCert.toASN1Primitive());
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.TBSCRL_BYTES,
                    CryptoSdkException.TBSCRL_BYTES_DES, ex);
        }
        //Signature
        byte[] bSignature;
        try {
            bSignature = crypto.sign(signatureSpec, key, bTbsCertBlock);
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.SIGN,
                    CryptoSdkException.SIGN_DES, ex);
        }
        // The raw signature becomes a BIT STRING with zero unused bits.
        signature = new DERBitString(bSignature);
    }

    /**
     * Checks the issuer (null or empty), then nextUpdate, then the algorithm, each with its own
     * error code, before signing and returning the complete DER-encoded CRL.
     */
    public byte[] sign(PrivateKey key, CryptoProvider crypto)
            throws CryptoSdkException
    {
        if (issuer == null || issuer.equals("")) {
            throw new CryptoSdkException(CryptoSdkException.ISSUER_NULL, CryptoSdkException.ISSUER_NULL_DES);
        }

        if (nextUpdate == null) {
            throw new CryptoSdkException(CryptoSdkException.THIS_UPDATE_NULL,
                    CryptoSdkException.THIS_UPDATE_NULL_DES);
        }

        if (sigAlgId == null)
        {
            throw new CryptoSdkException(CryptoSdkException.SIG_ALG_NULL,
                    CryptoSdkException.SIG_ALG_NULL_DES);
        }

        this.generateSignature(key, crypto);

        return buildEncoded();
    }

    /**
     * The element order, to-be-signed list, then algorithm identifier, then signature, is the
     * CertificateList SEQUENCE layout that CertificateRevocationList parses back.
     */
    private byte[] buildEncoded() throws CryptoSdkException {
        ASN1Primitive derSeq;
        byte[] derBuf;
        ASN1EncodableVector v1 = new ASN1EncodableVector();

        v1.add(tbsCert);
        v1.add(sigAlgId);
        v1.add(signature);

        derSeq = new DERSequence(v1);

        try {
            derBuf = DerCodec.encode(derSeq.toASN1Primitive());
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.CRL_BYTES,
                    CryptoSdkException.CRL_BYTES_DES, ex);
        }
        return derBuf;
    }

    /**
     * Demonstrates the full cycle: generate a key pair with the software provider, fill the
     * builder, sign, write the file, then parse the bytes again, verify them and query them.
     */
    public static void main(String[] args)
    {
        CrlBuilder builder = new CrlBuilder();
        try {
            KeyPair   kp = null;
            PrivateKey key = null;
            PublicKey pk = null;
            CryptoProviderRegistry registry = CryptoProviderRegistry.getInstance();
            registry.register(CryptoProviderRegistry.SOFT_LIB, null);
            CryptoProvider crypto = registry.getProvider(CryptoProviderRegistry.SOFT_LIB);

            // The key length of 256 and the status flags travel on the spec given to key
            // generation.
            int keyLength = 256;
            StatusFlags statusFlags = new StatusFlags();
            statusFlags.valid = false;
            statusFlags.length = 1;
            CipherSpec cipherSpec = new CipherSpec("");
            cipherSpec.setStatusFlags(statusFlags);
            kp = crypto.generateKeyPair(cipherSpec,keyLength);
            key = kp.getPrivate();
            pk = kp.getPublic();

            builder.setIssuer("");
            builder.setNextUpdate(new Date());
            // 3600000 * 2 is 7,200,000 milliseconds, so thisUpdate lies two hours after the
            // current time.
            builder.setThisUpdate(new Date(System.currentTimeMillis() + 3600000 * 2));

            builder.setSignatureAlgorithm("sm3WithSM2Encryption");
            builder.addRevokedCertificateWithReason("", new Date(), CrlBuilder.CA_COMPROMISE);
            builder.addRevokedCertificate("", new Date());

            // A critical CRL number extension whose value is the raw big-endian bytes of 500, that
            // is 0x01 0xF4, wrapped in an octet string.
            builder.addCrlExtension(new Extension(X509Extensions.CRLNumber, true, new DEROctetString(new BigInteger("500").toByteArray())));

            byte[] bTbsCertBlock = builder.sign(key, crypto);
            // Writes to a relative path, so the TestData directory must exist under the working
            // directory; otherwise the outer catch prints the exception.
            FileOutputStream outfs = new FileOutputStream("./TestData/newCRL.crl");

            outfs.write(bTbsCertBlock);
            outfs.flush();
            outfs.close();

            // Parses the freshly signed bytes back and verifies them with the matching public key.
            CertificateRevocationList crl = new CertificateRevocationList(bTbsCertBlock);
            boolean b = crl.verify(pk);
            crl.getIssuer();
            crl.getSigAlgName();
            crl.getThisUpdate();
            b = crl.isRevoked("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
