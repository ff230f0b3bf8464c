/*
 * Static helpers that build CertificateHolder objects from PEM text, DER or Base64 bytes, files,
 * streams, password-protected key files and JKS keystores, inspect them, and encode or save them
 * back. loadFromFile, readFromStream and readFromBytes share one path: detect Base64, normalize
 * and decode it, read one ASN.1 object, wrap it as an Sm2KeyFile and take its certificate. Most
 * methods rethrow library failures as CryptoSdkException carrying the message but not the cause.
 * The class keeps no state.
 */
package app.crypto.util;

import app.cert.CertificateHolder;
import app.certstore.CertificateFiles;
import app.certstore.PemDecoder;
import app.crypto.CryptoSdkException;
import app.crypto.EcObjectIds;
import crypto.sm2.encoding.Base64Format;
import crypto.sm2.keyfile.KeyFileLoader;
import crypto.sm2.keyfile.Sm2KeyFile;
import crypto.util.KeyStoreLoader;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.util.io.Streams;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

public class CertUtils {

    /**
     * Returns the bytes inside the extension's encoded value, or null when the certificate has no
     * extension with that OID; a malformed OID string also ends as CryptoSdkException.
     */
    public static byte[] getExtensionContent(CertificateHolder certificate, String oidStr) throws CryptoSdkException {

        byte[] content = null;
        try {
            ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier(oidStr);

            byte[] rawContent = certificate.getExtensionValue(oid);
            if(rawContent == null){
                return null;
            }

            // skip the tag byte and the (short or long form) length header
            if((rawContent[1] & 0x80) == 0){
                content = new byte[rawContent.length - 2];
                System.arraycopy(rawContent, 2, content, 0, rawContent.length - 2);
            }else{
                // Long form: the low seven bits count the length bytes, so 04 81 C8 gives extLen 1
                // and the value starts at index 3; the encoded length itself is not compared with
                // the array length.
                int extLen = 0x7F & rawContent[1];
                content = new byte[rawContent.length - 2 - extLen ];
                System.arraycopy(rawContent, 2 + extLen, content, 0, rawContent.length - 2 - extLen);
            }

        }catch (Exception e){

            // Any failure, including an array too short to index, is reported as CryptoSdkException
            // with only the message kept.
            throw new CryptoSdkException(e.getMessage());
        }
        return content;
    }

    /**
     * Decodes the PEM armour to binary first, then parses every certificate it contains.
     */
    public static CertificateHolder[] readCertificatesFromPem(String pem) throws CryptoSdkException
    {
        try {
            return CertificateFiles.parse(PemDecoder.decode(pem));
        }catch (Exception e){

            throw new CryptoSdkException(e.getMessage());
        }

    }

    public static boolean isSm2Certificate(CertificateHolder c) {

        // Compares the signature algorithm OID, not the public key algorithm, with the SM2
        // signature OID.
        return c.getCertificate().getSignatureAlgorithm().getAlgorithm().equals(EcObjectIds.sm2SignatureOid);
    }


    /**
     * Same parsing as readCertificatesFromPem, for input that is already binary.
     */
    public static CertificateHolder[] parseCertificates(byte[] source)
            throws CryptoSdkException {
        try {
            return CertificateFiles.parse(source);
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());
        }

    }

    public static boolean isCaCertificate(CertificateHolder c) throws CryptoSdkException {

            BasicConstraints constraints = c.getBasicConstraints();
            // A certificate with no basic constraints extension counts as not a CA.
            return constraints == null ? false : constraints.isCA();

    }

    public static Extensions getExtensions(CertificateHolder c){

        return c.getExtensions();

    }

    /**
     * Reads the whole file, unwraps Base64 if present, and returns the certificate held in an SM2
     * key file structure.
     */
    public static CertificateHolder loadFromFile(String filePath) throws CryptoSdkException {
        FileInputStream in =null;
        ASN1InputStream ais=null;

        try {
            in = new FileInputStream(filePath);
            byte[] buf = new byte[in.available()];
            in.read(buf);

            // normalize runs only when the raw bytes pass the Base64 check; decodeIfEncoded then
            // tests the normalized bytes again and returns them undecoded if that second test
            // fails.
            if(Base64Format.isBase64(buf)){
                buf = Base64Utils.decodeIfEncoded(Base64Format.normalize(buf));
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(buf);

            ais = new ASN1InputStream(bais);

            // Only the first ASN.1 object is read; any bytes after it are ignored.
            return Sm2KeyFile.fromObject(ais.readObject()).getCertificate();
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());

        }finally {

            try {
                // A failure closing the file is only printed, while a failure closing the ASN.1
                // stream below is thrown and, coming from finally, replaces whatever the try block
                // returned or threw.
                if (in != null)
                    in.close();
            }catch (IOException e){
                e.printStackTrace();
            }

            try {
                if (ais != null)
                    ais.close();
            }catch (IOException e){
                throw new CryptoSdkException(e.getMessage());
            }
        }

    }

    /**
     * Reads the caller's stream to its end and closes it in every case, so the caller must not
     * reuse it.
     */
    public static CertificateHolder readFromStream(InputStream in) throws CryptoSdkException {

        ASN1InputStream ais=null;

        try {

            byte[] buf = Streams.readAll(in);

            if(Base64Format.isBase64(buf)){
                buf = Base64Utils.decodeIfEncoded(Base64Format.normalize(buf));
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(buf);

            ais = new ASN1InputStream(bais);

            return Sm2KeyFile.fromObject(ais.readObject()).getCertificate();
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());

        }finally {

            try {
                in.close();
            }catch (IOException e){
                e.printStackTrace();
            }

            try {
                if (ais != null)
                    ais.close();
            }catch (IOException e){
                throw new CryptoSdkException(e.getMessage());
            }
        }

    }

    /**
     * Same decoding path as readFromStream for an in-memory array; there is no caller stream to
     * close.
     */
    public static CertificateHolder readFromBytes(byte[] in) throws CryptoSdkException {

        ASN1InputStream ais=null;

        try {

            byte[] buf = in;

            if(Base64Format.isBase64(buf)){
                buf = Base64Utils.decodeIfEncoded(Base64Format.normalize(buf));
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(buf);

            ais = new ASN1InputStream(bais);

            return Sm2KeyFile.fromObject(ais.readObject()).getCertificate();
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());

        }finally {

            try {
                if (ais != null)
                    ais.close();
            }catch (IOException e){
                throw new CryptoSdkException(e.getMessage());
            }
        }

    }

    /**
     * Loads every certificate from the key file at storePath and returns the first; an empty array
     * ends in ArrayIndexOutOfBoundsException, not CryptoSdkException, and a null password in
     * NullPointerException.
     */
    public static CertificateHolder loadFirstFromStore(String storePath, String password) throws CryptoSdkException {

        KeyFileLoader keyFileLoader = new KeyFileLoader();
        keyFileLoader.setSource(storePath);
        keyFileLoader.setPassword(password.toCharArray());

        CertificateHolder[] certs = keyFileLoader.loadCertificates();
        return certs[0];

    }

    /**
     * Stream variant of loadFirstFromStore with the same first-element rule.
     */
    public static CertificateHolder loadFirstFromStream(InputStream in, String password) throws CryptoSdkException {

        KeyFileLoader keyFileLoader = new KeyFileLoader();
        keyFileLoader.setSource(in);
        keyFileLoader.setPassword(password.toCharArray());

        CertificateHolder[] certs = keyFileLoader.loadCertificates();
        return certs[0];

    }

    /**
     * Byte-array variant of loadFirstFromStore with the same first-element rule.
     */
    public static CertificateHolder loadFirstFromBytes(byte[] content, String password) throws CryptoSdkException {

        KeyFileLoader keyFileLoader = new KeyFileLoader();
        keyFileLoader.setSource(content);
        keyFileLoader.setPassword(password.toCharArray());

        CertificateHolder[] certs = keyFileLoader.loadCertificates();
        return certs[0];

    }

    /**
     * Loads a JKS keystore, looks up alias, and re-parses that certificate's DER encoding into a
     * CertificateHolder.
     */
    public static CertificateHolder getCertificateFromKeyStore(String storePath, String password, String alias) throws CryptoSdkException {

        try {
            KeyStore ks = KeyStoreLoader.loadJks(storePath, password);

            Certificate certificate =  ks.getCertificate(alias);
            if(certificate == null){
                // Thrown inside the try, so the catch below wraps it again with the same message.
                throw new CryptoSdkException("no such alias cert!");
            }
            byte[] encoded = certificate.getEncoded();
            return new CertificateHolder(encoded);
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());
        }

    }

    /**
     * Writing is left to CertificateFiles; any failure there becomes CryptoSdkException.
     */
    public static void saveToFile(CertificateHolder[] certificates, String path) throws CryptoSdkException {
        try {
            CertificateFiles.save(certificates,path);
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());
        }
    }

    /**
     * The output format is decided by CertificateFiles.encode.
     */
    public static byte[] encodeCertificates(CertificateHolder[] certificates) throws CryptoSdkException {
        try {
            return CertificateFiles.encode(certificates);
        }catch (Exception e){
            throw new CryptoSdkException(e.getMessage());
        }

    }
}
