package envelope;

import cfca.sadk.algorithm.util.BigFileCipherUtil;
import cfca.sadk.lib.crypto.jni.JNISymAlg;

import app.sdk.bundled.crypto.asn1.DataWriter;
import app.sdk.bundled.crypto.asn1.EncodableObject;
import app.sdk.bundled.crypto.asn1.LengthEncoder;
import app.crypto.CipherSpec;
import app.crypto.CryptoException2;
import app.crypto.RandomBytes;
import app.crypto.sm2.SM4Engine;

import java.io.File;
import java.io.IOException;

/**
 * 让大文件能够以确定长度加密成 OCTET string
 */
public class EncryptedFileContent extends EncodableObject {

    public boolean      encrypt = false;

    public File         file    = null;

    public byte[]       key     = null;

    public CipherSpec cipher  = null;

    public long         paddedLength;

    public EncryptedFileContent(boolean encrypt, File file, byte[] key,
                                CipherSpec cipher) throws CryptoException2 {
        super();
        this.encrypt = encrypt;
        this.file = file;
        this.key = key;
        this.cipher = cipher;

        long len = file.length();
        if (len == 0)
        {
            throw new CryptoException2("source file is empty!");
        }
        long stuff = (16 - (len & 0xf));
        // PKCS7 填充总是补 1 到 16 个字节
        this.paddedLength = len + stuff;
    }

    @Override
    public void encode(DataWriter out) {
        try
        {
            // OCTET STRING 标签
            out.writeTag(4);

            out.writeLength((int) this.paddedLength);
            this.encodeContent(key, cipher, out);
        }
        catch (Exception e)
        {
        }
    }

    private void encodeContent(byte[] key, CipherSpec cipherSpec,
                               DataWriter out) throws Exception {
        if (cipherSpec.getAlgorithmName().indexOf("SM4") != -1
            && cipherSpec.getAlgorithmName().indexOf("CBC") != -1) {

            RandomBytes params = (RandomBytes) cipherSpec.getParameters();
            if (this.encrypt)
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_ChinaSM4_CBC, key, params.getBytes(), this.file, out);
            else
                BigFileCipherUtil.a(key, new SM4Engine(), params, this.file, out);

        }
        else if (cipherSpec.getAlgorithmName().indexOf("SM4") != -1
                   && cipherSpec.getAlgorithmName().indexOf("ECB") != -1) {

            BigFileCipherUtil.a(key, new SM4Engine(), null,
                this.file, out);
        }
        else
        {
            throw new Exception(new StringBuffer()
                .append("can not support this algorithm to encrypt:")
                .append(cipherSpec.getAlgorithmName()).toString());
        }
    }

    @Override
    public boolean asn1Equals(EncodableObject arg0) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() throws IOException {
        // 标签 1 字节 + 长度字段 + 内容
        return LengthEncoder.lengthOfLength((int) this.paddedLength)
               + 1
               + (int) this.paddedLength;
    }

    public static EncryptedFileContent getInstance(Object obj) {
        EncryptedFileContent content = null;
        if (obj != null && obj instanceof EncryptedFileContent)
        {
            content = (EncryptedFileContent) obj;
        }

        return content;
    }

    public EncryptedFileContent() {
        super();
    }

}
