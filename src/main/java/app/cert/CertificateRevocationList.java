package app.cert;

import app.asn1.Asn1Encoder;
import app.crypto.AlgorithmOids;
import app.crypto.CipherSpec;
import app.crypto.CryptoException2;
import app.crypto.EcObjectIds;
import app.signature.general.SignatureVerifier;
import app.signature.sm2.Sm2Verifier;
import d.a.g.a.c.k_2;
import d.a.g.a.c.o_2;
import d.a.g.a.c.v;
import d.a.g.a.c.w3.d_2;
import d.a.g.a.c.w3.f_2;
import d.a.g.a.c.x3.a1;
import d.a.g.a.c.x3.g1;
import d.a.g.a.c.x3.p_2;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Date;

public class CertificateRevocationList {
    public p_2 tbsCertList = null;
    public a1.b_2[] revokedCertificates = null;

    public CertificateRevocationList(p_2 tbsCertList)
    {
        this.tbsCertList = tbsCertList;
        revokedCertificates = tbsCertList.n().l();
    }

    public CertificateRevocationList(String fileName) throws CryptoException2 {
        p_2 tbsCertList = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        k_2 ai = null;
        try {
            ai = new k_2(fis);
            v derSeq =(v) ai.d();
            tbsCertList=new p_2(derSeq);
            revokedCertificates = tbsCertList.n().l();
            fis.close();
        } catch (Exception ex) {
            throw new CryptoException2(CryptoException2.PARSE_CRL_ERR,
                    CryptoException2.PARSE_CRL_ERR_DES, ex);
        } catch (Throwable ex) {
            throw new CryptoException2(CryptoException2.PARSE_CRL_ERR,
                    CryptoException2.PARSE_CRL_ERR_DES);
        }
       finally {
            try {
                if (ai!=null) ai.close();
            } catch (IOException ex1) {
                throw new CryptoException2(ex1.getMessage());
            }
        }
        this.tbsCertList = tbsCertList;
    }

    public CertificateRevocationList(InputStream inStream) throws CryptoException2
    {
        p_2 tbsCertList = null;
        k_2 ai = null;
        try {
            ai = new k_2(inStream);
            v derSeq =(v) ai.d();
            tbsCertList=new p_2(derSeq);
            revokedCertificates = tbsCertList.n().l();

            inStream.close();
        } catch (Exception ex) {
            throw new CryptoException2(CryptoException2.PARSE_CRL_ERR,CryptoException2.PARSE_CRL_ERR_DES, ex);
        } catch (Throwable ex) {
            throw new CryptoException2(CryptoException2.PARSE_CRL_ERR,CryptoException2.PARSE_CRL_ERR_DES);
        }
       finally {
            try {
                if (ai!=null) ai.close();
            } catch (IOException ex1) {
                throw new CryptoException2(ex1.getMessage());
            }
       }
       this.tbsCertList = tbsCertList;

    }

    public CertificateRevocationList(byte[] bytData) throws CryptoException2
    {
        InputStream inStream;
        p_2 tbsCertList = null;
        k_2 ai = null;
        try {
            inStream = new ByteArrayInputStream(bytData);
            ai = new k_2(inStream);
            v derSeq =(v) ai.d();
            tbsCertList=new p_2(derSeq);
            revokedCertificates = tbsCertList.n().l();
        } catch (Exception ex) {
            throw new CryptoException2(CryptoException2.PARSE_CRL_ERR,CryptoException2.PARSE_CRL_ERR_DES, ex);
        } catch (Throwable ex) {
            throw new CryptoException2(CryptoException2.PARSE_CRL_ERR,CryptoException2.PARSE_CRL_ERR_DES);
        }
        finally {
            try {
                if (ai!=null) ai.close();
            } catch (IOException ex1) {
                throw new CryptoException2(ex1.getMessage());
            }
        }
        this.tbsCertList = tbsCertList;

    }

    public p_2 getTbsCertList()
    {
        return tbsCertList;
    }

    public byte[] getEncoded() throws CryptoException2
    {
        byte[] bytRet;
        try {
            bytRet = Asn1Encoder.encode(tbsCertList);
        }catch (Exception ex)
        {
            throw new CryptoException2(CryptoException2.ENCODE_CRL_ERR, CryptoException2.ENCODE_CRL_ERR_DES, ex);
        }
        return bytRet;
    }

    public String getIssuer()
    {
        d_2 issuer = tbsCertList.h();
        return new d_2(NameStyles.DEFAULT_STYLE, issuer).toString();
    }

    public Date getNextUpdate()
    {
        g1 next = tbsCertList.i();
        return (next == null) ? null : next.h();
    }

    public byte[] getSignature()
    {
        return tbsCertList.l().l();
    }

    public String getSigAlgName()
    {
        String sigAlg;
        o_2 oid = tbsCertList.m().i();

        // 未登记名称的算法返回其OID
        if (!CipherSpec.namesByOid.containsKey(oid))
            return getSigAlgOid();

        sigAlg = (String) CipherSpec.namesByOid.get(oid);

        return sigAlg;
    }

    public String getSigAlgOid()
    {
        String oid = tbsCertList.m().i().m();
        return oid;
    }

    public byte[] getTbsEncoded() throws CryptoException2
    {
        byte[] bytRet;
        try {
            bytRet = Asn1Encoder.encode(tbsCertList.n().b());
        } catch (Exception ex) {
            throw new CryptoException2(CryptoException2.ENCODE_TBS_CRL_ERR, CryptoException2.ENCODE_TBS_CRL_ERR_DES, ex);
        }
        return bytRet;
    }

    public Date getThisUpdate()
    {
        return tbsCertList.o().h();
    }

    public String getIssuer(f_2 issuer)
    {
        d_2 dn = tbsCertList.h();
        return new d_2(issuer, dn).toString();
    }

    public boolean isRevoked(String serialNumber)
    {
        boolean bRet = false;
        if (revokedCertificates == null)
            return false;

        BigInteger b = new BigInteger(serialNumber, 16);
        for(int i = 0; i < revokedCertificates.length; i ++)
        {
            if (b.equals(revokedCertificates[i].j().m()))
                return true;
        }
        return bRet;
    }

    public boolean isRevoked(BigInteger serialNumber)
    {
        boolean bRet = false;
        if (revokedCertificates == null)
            return false;

        for(int i = 0; i < revokedCertificates.length; i ++)
        {
            if (serialNumber.equals(revokedCertificates[i].j().m()))
                return true;
        }
        return bRet;
    }

    public boolean verify(PublicKey key) throws CryptoException2
    {
        o_2 oid = tbsCertList.m().h();
        String alg;
        if (oid.equals(EcObjectIds.sm2SignatureOid))
        {
            if (!"".equalsIgnoreCase(key.getAlgorithm()))
                return false;
            return Sm2Verifier.verify(getTbsEncoded(), null, getSignature(), key);
        }

        if (oid.equals(AlgorithmOids.RSA_OID_1_1_4))
            alg = "";
        else if (oid.equals(AlgorithmOids.RSA_SHA1_OID))
            alg = "";
        else if (oid.equals(AlgorithmOids.RSA_SHA256_OID))
            alg = "";
        else if (oid.equals(AlgorithmOids.RSA_SHA512_OID))
            alg = "";
        else
            throw new CryptoException2(CryptoException2.UNSUPPORTED_SIG_ALG_ERR, CryptoException2.UNSUPPORTED_SIG_ALG_ERR_DES + "" + oid.m());

        return SignatureVerifier.verify(alg, key, getTbsEncoded(), getSignature());
    }

    public static boolean verifyFiles(String crlFileName, String keyFileName) throws FileNotFoundException, IOException, CryptoException2 {
        boolean bRet = false;
        if (crlFileName == null || "".equals(crlFileName))
            return false;

        try {
            FileInputStream inStream = new FileInputStream(crlFileName);
            CertificateRevocationList crl = new CertificateRevocationList(inStream);
            inStream.close();
            inStream = new FileInputStream(keyFileName);
            CertificateHolder key = new CertificateHolder(inStream);
            inStream.close();

            bRet = crl.verify(key.getPublicKey());

        } catch (FileNotFoundException ex) {
            throw ex ;
        } catch (IOException ex) {
            throw ex;
        } catch (CryptoException2 ex) {
            throw ex;
        }
        return bRet;
    }
}
