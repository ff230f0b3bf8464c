/*
 * Streams a file through SM4 encryption into an ASN.1 OCTET STRING whose length header is worked
 * out from the file size before any encryption happens. The constructor fixes paddedLength. encode
 * then writes tag 04 and the definite length, and encodeContent picks a CBC or ECB path from the
 * CipherSpec's algorithm name. BigFileCipherUtil then writes the ciphertext straight to the
 * stream. The header is only correct if that ciphertext is exactly paddedLength bytes long.
 */
package envelope;

import cfca.sadk.algorithm.util.BigFileCipherUtil;
import cfca.sadk.lib.crypto.jni.JNISymAlg;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.RandomBytes;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.crypto.engines.SM4Engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 让大文件能够以确定长度加密成 OCTET string
 */
public class EncryptedFileContent extends ASN1Object {

    /**
     * When true, SM4-CBC uses the JNI routine instead of the Java SM4Engine; the ECB path does not
     * read it.
     */
    public boolean      withJni = false;

    public File         file    = null;

    public byte[]       key     = null;

    public CipherSpec cipher  = null;

    /**
     * Ciphertext length announced in the OCTET STRING header, set once in the constructor from
     * file.length().
     */
    public long         paddedLength;

    public EncryptedFileContent(boolean withJni, File file, byte[] key,
                                CipherSpec cipher) throws CryptoSdkException {
        super();
        this.withJni = withJni;
        this.file = file;
        this.key = key;
        this.cipher = cipher;

        long len = file.length();
        if (len == 0)
        {
            throw new CryptoSdkException("source file is empty!");
        }
        // len & 0xf is len mod 16: len=100 gives stuff=12 and paddedLength=112, while len=32 gives
        // stuff=16 and paddedLength=48.
        long stuff = (16 - (len & 0xf));
        // PKCS7 填充总是补 1 到 16 个字节
        this.paddedLength = len + stuff;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try
        {
            // The whole encrypted file is built in memory here and then parsed back, so this path
            // uses memory in proportion to the file size.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            this.encode(out);
            return ASN1Primitive.fromByteArray(out.toByteArray());
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void encode(OutputStream out) throws Exception {
            // OCTET STRING 标签
            out.write(4);

            // Example: paddedLength=1000 gives size=3, so the bytes written are 0x82, 0x03, 0xE8;
            // a value up to 127 gives size=1 and is written as the single length byte.
            int size = lengthOfLength((int) this.paddedLength);
            out.write(size == 1 ? (int) this.paddedLength : 0x80 | (size - 1));
            for (int i = (size - 2) * 8; i >= 0; i -= 8)
            {
                out.write((int) (this.paddedLength >> i));
            }
            this.encodeContent(key, cipher, out);
    }

    /**
     * Returns the byte count of the DER length field: 1 for the short form (up to 127), otherwise
     * 1 plus the number of bytes the value needs.
     */
    private static int lengthOfLength(int length) {
        int count = 1;
        if (length > 127)
        {
            for (; length != 0; length >>>= 8)
            {
                count++;
            }
        }
        return count;
    }

    private void encodeContent(byte[] key, CipherSpec cipherSpec,
                               OutputStream out) throws Exception {
        // Matching is a case-sensitive substring search on the algorithm name. CBC takes the IV
        // from the spec's RandomBytes params, ECB passes null params, and any other name throws.
        if (cipherSpec.getAlgorithm().indexOf("SM4") != -1
            && cipherSpec.getAlgorithm().indexOf("CBC") != -1) {

            RandomBytes params = (RandomBytes) cipherSpec.getParams();
            if (this.withJni)
                BigFileCipherUtil.bigFileEncrypt_JNI(JNISymAlg.NID_ChinaSM4_CBC, key, params.getBytes(), this.file, out);
            else
                BigFileCipherUtil.bigFileEncrypt(key, new SM4Engine(), params, this.file, out);

        }
        else if (cipherSpec.getAlgorithm().indexOf("SM4") != -1
                   && cipherSpec.getAlgorithm().indexOf("ECB") != -1) {

            BigFileCipherUtil.bigFileEncrypt(key, new SM4Engine(), null,
                this.file, out);
        }
        else
        {
            throw new Exception(new StringBuffer()
                .append("can not support this algorithm to encrypt:")
                .append(cipherSpec.getAlgorithm()).toString());
        }
    }

    public boolean asn1Equals(ASN1Primitive arg0) {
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
     * Uses the same lengthOfLength as encode, so it counts the bytes encode writes:
     * paddedLength=1000 gives 3+1+1000=1004.
     */
    public int encodedLength() throws IOException {
        // 标签 1 字节 + 长度字段 + 内容
        return lengthOfLength((int) this.paddedLength)
               + 1
               + (int) this.paddedLength;
    }

    /**
     * Returns the argument only when it already is an EncryptedFileContent; any other object,
     * parsed ASN.1 included, gives null.
     */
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
