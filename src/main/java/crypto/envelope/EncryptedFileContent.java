package crypto.envelope;

import cfca.sadk.algorithm.util.BigFileCipherUtil;
import cfca.sadk.lib.crypto.jni.JNISymAlg;

import app.crypto.CipherSpec;
import app.crypto.CryptoException2;
import app.crypto.RandomBytes;
import d.a.g.a.c.r2;
import d.a.g.a.c.r_2;
import d.a.g.a.c.t_2;
import d.a.g.a.f.r0.f0;
import d.a.g.a.f.r0.p_2;

import java.io.File;
import java.io.IOException;

/**
 * This class represents the ASN1 structure EncryptedFileContent. ASN1 structure is:
 * <pre>
 *      EncryptedFileContent ::= OCTET STRING
 * </pre>
 * The octets are the source file, encrypted while it is written.
 */
public class EncryptedFileContent extends t_2 {
    public boolean encrypt = false;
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

    @Override
    public int h() throws IOException {
        if (cipherSpec.getName().indexOf("DESede") != -1) {
            encodedLength = sourceFile.length();
            encodedLength = encodedLength + 8 - (encodedLength & 7);
        } else if (cipherSpec.getName().indexOf("RC4") != -1) {
            encodedLength = sourceFile.length();
        } else {
            throw new IOException(new StringBuffer().append("can not support this algorithm:").append(cipherSpec).toString());
        }
        return (1 + r2.a((int) encodedLength) + (int) encodedLength);
    }

    @Override
    public boolean a(t_2 obj) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean i() {
        return false;
    }

    public EncryptedFileContent(boolean encrypt, File sourceFile, byte[] data, CipherSpec cipherSpec) throws CryptoException2 {
        this.encrypt = encrypt;
        this.sourceFile = sourceFile;
        if (sourceFile.length() == 0) {
            throw new CryptoException2("source file is empty!");
        }
        this.data = data;
        this.cipherSpec = cipherSpec;
    }

    @Override
    public void a(r_2 out) {
        try {
            // OCTET STRING tag
            out.a(4);
            out.b((int) encodedLength);
            writeCiphertext(data, cipherSpec, out);
        } catch (Exception e) {
            // write failures are ignored
        }
    }

    private void writeCiphertext(byte[] key, CipherSpec cipherSpec, r_2 out) throws Exception {
        String cipherName = cipherSpec.getName();
        if (cipherName.indexOf("DESede") != -1 && cipherSpec.getName().indexOf("CBC") != -1) {
            RandomBytes iv = (RandomBytes) cipherSpec.getParams();
            if (encrypt) {
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_des_ede3_cbc, key, iv.getBytes(), sourceFile, out);
            } else {
                BigFileCipherUtil.a(key, new p_2(), iv, sourceFile, out);
            }
        } else if (cipherName.indexOf("DESede") != -1 && cipherSpec.getName().indexOf("ECB") != -1) {
            if (encrypt) {
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_des_ede3_ecb, key, null, sourceFile, out);
            } else {
                BigFileCipherUtil.a(key, new p_2(), null, sourceFile, out);
            }
        } else if (cipherName.indexOf("RC4") != -1) {
            if (encrypt) {
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_rc4, key, null, sourceFile, out);
            } else {
                BigFileCipherUtil.a(key,  new f0(), sourceFile, out);
            }
        } else {
            throw new Exception(new StringBuffer().append("can not support this algorithm to encrypt:").append(cipherSpec.getName()).toString());
        }
    }

}
