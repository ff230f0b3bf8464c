/*
 * Parses an X.509 certificate revocation list from an existing CertificateList, a file, a stream
 * or DER bytes, and answers questions about it: issuer, update times, signature algorithm, whether
 * a serial number is listed, and whether the signature checks out against a public key. Each
 * constructor fills both public fields, and every accessor reads them afterwards. Verification
 * re-encodes the to-be-signed part with DerCodec and passes it, with the signature bits, to either
 * the SM2 verifier or the standard verifier. The signature algorithm OID decides which verifier is
 * used.
 */
package app.cert;

import app.codec.DerCodec;
import app.crypto.AlgorithmOids;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.EcObjectIds;
import app.signature.standard.SignatureVerifier;
import app.signature.sm2.Sm2Verifier;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.asn1.x509.TBSCertList;
import org.bouncycastle.asn1.x509.Time;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Date;

public class CertificateRevocationList {
    /**
     * Holds the whole signed list (to-be-signed part, algorithm identifier and signature bits),
     * not just the to-be-signed part; all getters derive from it.
     */
    public CertificateList tbsCertList = null;
    /**
     * Entries are copied out of the to-be-signed part at construction; isRevoked scans this array
     * and treats null as "nothing revoked".
     */
    public TBSCertList.CRLEntry[] revokedCertificates = null;

    /**
     * Takes an already parsed list; the entries are read from it at once, so a null argument fails
     * here with a NullPointerException.
     */
    public CertificateRevocationList(CertificateList tbsCertList)
    {
        this.tbsCertList = tbsCertList;
        revokedCertificates = tbsCertList.getTBSCertList().getRevokedCertificates();
    }

    /**
     * Reads only the first top-level ASN.1 object of the file, which must be a SEQUENCE; a parse
     * or cast failure is rethrown as CryptoSdkException with the INIT_CRL code.
     */
    public CertificateRevocationList(String fileName) throws CryptoSdkException {
        CertificateList tbsCertList = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ASN1InputStream ai = null;
        try {
            ai = new ASN1InputStream(fis);
            ASN1Sequence derSeq =(ASN1Sequence) ai.readObject();
            tbsCertList=CertificateList.getInstance(derSeq);
            revokedCertificates = tbsCertList.getTBSCertList().getRevokedCertificates();
            fis.close();
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.INIT_CRL,
                    CryptoSdkException.INIT_CRL_DES, ex);
        } catch (Throwable ex) {
            throw new CryptoSdkException(CryptoSdkException.INIT_CRL,
                    CryptoSdkException.INIT_CRL_DES);
        }
       finally {
            // The finally block closes the ASN.1 wrapper on every path, so the file is released
            // even when parsing fails.
            try {
                if (ai!=null) ai.close();
            } catch (IOException ex1) {
                throw new CryptoSdkException(ex1.getMessage());
            }
        }
        // The parsed list is copied into the field only after parsing and closing have both
        // succeeded.
        this.tbsCertList = tbsCertList;
    }

    /**
     * Closes the caller's stream on success; because closing the ASN.1 wrapper also closes the
     * stream it wraps, the stream is closed on failure too.
     */
    public CertificateRevocationList(InputStream inStream) throws CryptoSdkException
    {
        CertificateList tbsCertList = null;
        ASN1InputStream ai = null;
        try {
            ai = new ASN1InputStream(inStream);
            ASN1Sequence derSeq =(ASN1Sequence) ai.readObject();
            tbsCertList=CertificateList.getInstance(derSeq);
            revokedCertificates = tbsCertList.getTBSCertList().getRevokedCertificates();

            inStream.close();
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.INIT_CRL,CryptoSdkException.INIT_CRL_DES, ex);
        } catch (Throwable ex) {
            throw new CryptoSdkException(CryptoSdkException.INIT_CRL,CryptoSdkException.INIT_CRL_DES);
        }
       finally {
            try {
                if (ai!=null) ai.close();
            } catch (IOException ex1) {
                throw new CryptoSdkException(ex1.getMessage());
            }
       }
       this.tbsCertList = tbsCertList;

    }

    /**
     * Parses from memory, so there is no file or caller stream to release.
     */
    public CertificateRevocationList(byte[] bytData) throws CryptoSdkException
    {
        InputStream inStream;
        CertificateList tbsCertList = null;
        ASN1InputStream ai = null;
        try {
            inStream = new ByteArrayInputStream(bytData);
            ai = new ASN1InputStream(inStream);
            ASN1Sequence derSeq =(ASN1Sequence) ai.readObject();
            tbsCertList=CertificateList.getInstance(derSeq);
            revokedCertificates = tbsCertList.getTBSCertList().getRevokedCertificates();
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.INIT_CRL,CryptoSdkException.INIT_CRL_DES, ex);
        } catch (Throwable ex) {
            throw new CryptoSdkException(CryptoSdkException.INIT_CRL,CryptoSdkException.INIT_CRL_DES);
        }
        finally {
            try {
                if (ai!=null) ai.close();
            } catch (IOException ex1) {
                throw new CryptoSdkException(ex1.getMessage());
            }
        }
        this.tbsCertList = tbsCertList;

    }

    public CertificateList getTbsCertList()
    {
        return tbsCertList;
    }

    /**
     * DER encoding of the complete signed list; any encoder failure is wrapped with the
     * ENCODED_CRL code.
     */
    public byte[] getEncoded() throws CryptoSdkException
    {
        byte[] bytRet;
        try {
            bytRet = DerCodec.encode(tbsCertList);
        }catch (Exception ex)
        {
            throw new CryptoSdkException(CryptoSdkException.ENCODED_CRL, CryptoSdkException.ENCODED_CRL_DES, ex);
        }
        return bytRet;
    }

    /**
     * Rebuilds the issuer name under NameStyles.DEFAULT_STYLE so the string uses that style's
     * attribute labels; the overload below lets the caller pick the style.
     */
    public String getIssuer()
    {
        X500Name issuer = tbsCertList.getIssuer();
        return new X500Name(NameStyles.DEFAULT_STYLE, issuer).toString();
    }

    /**
     * nextUpdate is optional in a CRL, so this returns null when it is absent, while thisUpdate is
     * mandatory and is read without a check.
     */
    public Date getNextUpdate()
    {
        Time next = tbsCertList.getNextUpdate();
        return (next == null) ? null : next.getDate();
    }

    public byte[] getSignature()
    {
        return tbsCertList.getSignature().getBytes();
    }

    /**
     * Looks the OID up in CipherSpec.namesByOid and falls back to the dotted OID string for
     * algorithms with no registered name.
     */
    public String getSigAlgName()
    {
        String sigAlg;
        ASN1ObjectIdentifier oid = tbsCertList.getSignatureAlgorithm().getAlgorithm();

        // 未登记名称的算法返回其OID
        if (!CipherSpec.namesByOid.containsKey(oid))
            return getSigAlgOid();

        sigAlg = (String) CipherSpec.namesByOid.get(oid);

        return sigAlg;
    }

    public String getSigAlgOid()
    {
        String oid = tbsCertList.getSignatureAlgorithm().getAlgorithm().getId();
        return oid;
    }

    /**
     * Encodes only the to-be-signed part, which is exactly the byte range the signature covers;
     * verify passes these bytes to both verifiers.
     */
    public byte[] getTbsEncoded() throws CryptoSdkException
    {
        byte[] bytRet;
        try {
            bytRet = DerCodec.encode(tbsCertList.getTBSCertList().toASN1Primitive());
        } catch (Exception ex) {
            throw new CryptoSdkException(CryptoSdkException.TBSCRL_BYTES, CryptoSdkException.TBSCRL_BYTES_DES, ex);
        }
        return bytRet;
    }

    public Date getThisUpdate()
    {
        return tbsCertList.getThisUpdate().getDate();
    }

    public String getIssuer(X500NameStyle issuer)
    {
        X500Name dn = tbsCertList.getIssuer();
        return new X500Name(issuer, dn).toString();
    }

    /**
     * The serial is parsed as hexadecimal, so "1F" or "1f" matches an entry with serial 31. A
     * non-hex string throws NumberFormatException. The entries are scanned linearly and the first
     * match returns true.
     */
    public boolean isRevoked(String serialNumber)
    {
        boolean bRet = false;
        if (revokedCertificates == null)
            return false;

        BigInteger b = new BigInteger(serialNumber, 16);
        for(int i = 0; i < revokedCertificates.length; i ++)
        {
            if (b.equals(revokedCertificates[i].getUserCertificate().getValue()))
                return true;
        }
        return bRet;
    }

    /**
     * Compares exact integer values, so leading zeros in the original encoding do not matter; a
     * null argument throws once there is at least one entry.
     */
    public boolean isRevoked(BigInteger serialNumber)
    {
        boolean bRet = false;
        if (revokedCertificates == null)
            return false;

        for(int i = 0; i < revokedCertificates.length; i ++)
        {
            if (serialNumber.equals(revokedCertificates[i].getUserCertificate().getValue()))
                return true;
        }
        return bRet;
    }

    /**
     * The signature OID decides the path: the SM2 OID goes to Sm2Verifier, four RSA OIDs go to
     * SignatureVerifier, and any other OID throws NONSUPPORT_SIGALG with the OID appended.
     */
    public boolean verify(PublicKey key) throws CryptoSdkException
    {
        ASN1ObjectIdentifier oid = tbsCertList.getSignatureAlgorithm().getAlgorithm();
        String alg;
        if (oid.equals(EcObjectIds.sm2SignatureOid))
        {
            if (!"".equalsIgnoreCase(key.getAlgorithm()))
                return false;
            // The SM2 path passes null as the verifier's second argument together with the
            // to-be-signed bytes and the raw signature.
            return Sm2Verifier.verify(getTbsEncoded(), null, getSignature(), key);
        }

        if (oid.equals(AlgorithmOids.MD5_WITH_RSA_OID))
            alg = "";
        else if (oid.equals(AlgorithmOids.RSA_SHA1_OID))
            alg = "";
        else if (oid.equals(AlgorithmOids.RSA_SHA256_OID))
            alg = "";
        else if (oid.equals(AlgorithmOids.RSA_SHA512_OID))
            alg = "";
        else
            throw new CryptoSdkException(CryptoSdkException.NONSUPPORT_SIGALG, CryptoSdkException.NONSUPPORT_SIGALG_DES + "" + oid.getId());

        // The standard path hands the algorithm name chosen above, the key, the to-be-signed bytes
        // and the signature to SignatureVerifier.
        return SignatureVerifier.verify(alg, key, getTbsEncoded(), getSignature());
    }

    /**
     * Loads a CRL from one file and a certificate, through CertificateHolder, from the other, then
     * verifies the CRL with that certificate's public key. A null or empty CRL file name returns
     * false without opening anything.
     */
    public static boolean verifyFiles(String crlFileName, String keyFileName) throws FileNotFoundException, IOException, CryptoSdkException {
        boolean bRet = false;
        if (crlFileName == null || "".equals(crlFileName))
            return false;

        try {
            FileInputStream inStream = new FileInputStream(crlFileName);
            CertificateRevocationList crl = new CertificateRevocationList(inStream);
            // The constructor has already closed this stream; closing a FileInputStream a second
            // time has no effect.
            inStream.close();
            inStream = new FileInputStream(keyFileName);
            CertificateHolder key = new CertificateHolder(inStream);
            inStream.close();

            bRet = crl.verify(key.getPublicKey());

        } catch (FileNotFoundException ex) {
            throw ex ;
        } catch (IOException ex) {
            throw ex;
        } catch (CryptoSdkException ex) {
            throw ex;
        }
        return bRet;
    }
}
