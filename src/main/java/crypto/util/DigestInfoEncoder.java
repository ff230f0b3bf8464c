package crypto.util;

import app.crypto.AlgorithmOids;
import app.crypto.CryptoSdkException;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

/**
 * Maps digest names to an algorithm identifier and DER-encodes the DigestInfo.
 */
public class DigestInfoEncoder
{

    /**
     * producing a DER structure containing the algorithmId and digest material.
     * For SM3 the digest is returned unchanged.
     * @param hashName hash algorithm name
     * @param b digest bytes
     * @return byte[]
     * @throws CryptoSdkException if the algorithm is unsupported or encoding fails
     */
    public static byte[] derEncodeDigest(String hashName, byte[] b) throws CryptoSdkException
    {
        AlgorithmIdentifier algId = null;
        try{
            // Names match exactly and case-sensitively; a null name fails inside the try block.
            if(hashName.equals("MD5") || hashName.equals("md5WithRSAEncryption")){
                algId = new  AlgorithmIdentifier(
                        AlgorithmOids.MD5_OID,
                        DERNull.INSTANCE);
            }else if(hashName.equals("SHA-1") || hashName.equals("sha1WithRSAEncryption")){
                algId = new  AlgorithmIdentifier(
                        AlgorithmOids.SHA1_OIW_OID,
                        DERNull.INSTANCE);
            }else if(hashName.equals("SHA-256") || hashName.equals("sha256WithRSAEncryption")){
                algId = new  AlgorithmIdentifier(
                        AlgorithmOids.SHA256_OID,
                        DERNull.INSTANCE);
            }else if(hashName.equals("SHA-512") || hashName.equals("sha512WithRSAEncryption")){
                algId = new  AlgorithmIdentifier(
                        AlgorithmOids.SHA512_OID,
                        DERNull.INSTANCE);
            }else if(hashName.equals("SM3") || hashName.equals("sm3WithSM2Encryption")){
                // SM3 digests skip the DigestInfo wrapper entirely.
                return b;
            }else{
                throw new CryptoSdkException(CryptoSdkException.DIGEST, CryptoSdkException.NOT_SUP_DES
                        + " " + CryptoSdkException.DIGEST_DES + " " + hashName);
            }
            DigestInfo digestInfo = new DigestInfo(algId, b);
            return digestInfo.getEncoded("DER");
        }
        catch (Exception e)
        {
            // Every failure, including the unsupported-algorithm one thrown above, is rethrown as
            // a new CryptoSdkException that carries only the message.
            throw new CryptoSdkException(e.getMessage());
        }
    }
}
