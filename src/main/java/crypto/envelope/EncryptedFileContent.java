/*
 * Encrypts a source file with triple DES or RC4 and writes the result as the body of a DER OCTET
 * STRING. encodedLength() must run before encode(). It works out the ciphertext size from the file
 * size and stores it in the encodedLength field, and encode() writes that field as the length
 * header before passing the output stream to BigFileCipherUtil. toASN1Primitive calls the two in
 * that order and parses the bytes back from memory.
 */
package crypto.envelope;

import cfca.sadk.algorithm.util.BigFileCipherUtil;
import cfca.sadk.lib.crypto.jni.JNISymAlg;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.RandomBytes;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC4Engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents the ASN1 structure EncryptedFileContent. ASN1 structure is:
 * <pre>
 *      EncryptedFileContent ::= OCTET STRING
 * </pre>
 * The octets are the source file, encrypted while it is written.
 */
public class EncryptedFileContent extends ASN1Object {
    public boolean withJni = false;
    public long encodedLength;
    public byte[] data;
    public CipherSpec cipherSpec;
    public File sourceFile;

    public EncryptedFileContent() {

    }

    public static EncryptedFileContent fromObject(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof EncryptedFileContent) {
            return (EncryptedFileContent) obj;
        }

        return null;
    }

    public int encodedLength() throws IOException {
        if (cipherSpec.getAlgorithm().indexOf("DESede") != -1) {
            encodedLength = sourceFile.length();
            // Rounds up to the next multiple of 8 and always adds at least one byte. For example,
            // 20 gives 20 + 8 - 4 = 24, and an already aligned 16 also gives 24.
            encodedLength = encodedLength + 8 - (encodedLength & 7);
        } else if (cipherSpec.getAlgorithm().indexOf("RC4") != -1) {
            // RC4 works on a stream, so the ciphertext is exactly as long as the file.
            encodedLength = sourceFile.length();
        } else {
            throw new IOException(new StringBuffer().append("can not support this algorithm:").append(cipherSpec).toString());
        }
        // The total is one tag byte, then the length octets, then the body.
        return (1 + lengthOfLength((int) encodedLength) + (int) encodedLength);
    }

    /**
     * Counts DER length octets: 1 for values from 0 to 127, otherwise 1 plus the number of value
     * bytes. For 300 the loop shifts twice, giving 3 (0x82 0x01 0x2C).
     */
    private static int lengthOfLength(int length) {
        int count = 1;
        if (length > 127) {
            for (; length != 0; length >>>= 8) {
                count++;
            }
        }
        return count;
    }

    public boolean asn1Equals(ASN1Primitive obj) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public boolean isConstructed() {
        return false;
    }

    /**
     * An empty source file is rejected at construction, and data holds the key bytes that
     * writeCiphertext passes to the cipher.
     */
    public EncryptedFileContent(boolean withJni, File sourceFile, byte[] data, CipherSpec cipherSpec) throws CryptoSdkException {
        this.withJni = withJni;
        this.sourceFile = sourceFile;
        if (sourceFile.length() == 0) {
            throw new CryptoSdkException("source file is empty!");
        }
        this.data = data;
        this.cipherSpec = cipherSpec;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            encodedLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            encode(out);
            // This parses the whole encoding back, so the complete ciphertext sits in memory here.
            return ASN1Primitive.fromByteArray(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void encode(OutputStream out) throws Exception {
        // OCTET STRING tag
        out.write(4);
        int size = lengthOfLength((int) encodedLength);
        // The short form writes the length itself; the long form writes 0x80 plus the number of
        // length bytes that follow.
        out.write(size == 1 ? (int) encodedLength : 0x80 | (size - 1));
        // Writes the length big-endian. For a size of 3 and a length of 300, i goes 8 then 0 and
        // writes 0x01, 0x2C. For a size of 1, i starts at -8 and nothing is written.
        for (int i = (size - 2) * 8; i >= 0; i -= 8) {
            out.write((int) (encodedLength >> i));
        }
        writeCiphertext(data, cipherSpec, out);
    }

    /**
     * Chooses the cipher by substring. DESede with CBC takes the RandomBytes IV from the spec,
     * DESede with ECB passes no IV, and RC4 uses the stream engine. withJni switches to the native
     * NID-based calls. A DESede name with neither CBC nor ECB reaches the final exception.
     */
    private void writeCiphertext(byte[] key, CipherSpec cipherSpec, OutputStream out) throws Exception {
        String cipherName = cipherSpec.getAlgorithm();
        if (cipherName.indexOf("DESede") != -1 && cipherSpec.getAlgorithm().indexOf("CBC") != -1) {
            RandomBytes iv = (RandomBytes) cipherSpec.getParams();
            if (withJni) {
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_des_ede3_cbc, key, iv.getBytes(), sourceFile, out);
            } else {
                BigFileCipherUtil.bigFileEncrypt(key, new DESedeEngine(), iv, sourceFile, out);
            }
        } else if (cipherName.indexOf("DESede") != -1 && cipherSpec.getAlgorithm().indexOf("ECB") != -1) {
            if (withJni) {
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_des_ede3_ecb, key, null, sourceFile, out);
            } else {
                BigFileCipherUtil.bigFileEncrypt(key, new DESedeEngine(), null, sourceFile, out);
            }
        } else if (cipherName.indexOf("RC4") != -1) {
            if (withJni) {
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_rc4, key, null, sourceFile, out);
            } else {
                BigFileCipherUtil.bigFileEncrypt(key,  new RC4Engine(), sourceFile, out);
            }
        } else {
            throw new Exception(new StringBuffer().append("can not support this algorithm to encrypt:").append(cipherSpec.getAlgorithm()).toString());
        }
    }

}
