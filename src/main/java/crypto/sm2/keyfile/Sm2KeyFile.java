/*
 * Stores an SM2 certificate and its private key in one ASN.1 structure, with the private key
 * SM4-CBC encrypted under a key derived from a password with SM3. fromPrivateKey builds the
 * private and public blocks. saveToFile and toEncryptedBytes encode them as a version 1 integer,
 * the private block and the public block, and Base64-encode the result when AppConfig.isVerbose()
 * is set. The ASN1Sequence constructor reads that layout back and keeps the encrypted key octets
 * and the certificate octets, which decryptPrivateKey and getCertificate then use.
 */
package crypto.sm2.keyfile;

import app.cert.CertificateHolder;
import app.config.AppConfig;
import app.crypto.AlgorithmOids;
import app.crypto.CryptoSdkException;
import app.crypto.sm2.SM3Digest;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import app.crypto.util.Base64Utils;
import app.crypto.util.KeyUtils;
import app.encoding.EncodingUtils;
import crypto.sm2.encoding.Base64Format;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;

/**
 * 该类为国密2扩展的数字证书.
 */
public class Sm2KeyFile implements ASN1Encodable, AlgorithmOids {

    /**
     * 公钥证书信息.
     */
    public ASN1Sequence publicKeyBlock = null;

    /**
     * 私钥及其他信息.
     */
    public ASN1Sequence privateKeyBlock = null;

    /**
     * 私钥.
     */
    public ASN1OctetString privateKey;

    /**
     * 公钥.
     */
    public ASN1OctetString publicKey;

    /**
     * Used when writing: only the blocks are set, so privateKey and publicKey stay null and
     * decryptPrivateKey and getCertificate need an instance parsed from a sequence.
     */
    public Sm2KeyFile(final ASN1Sequence publicKeyBlock, final ASN1Sequence privateKeyBlock) {
        this.publicKeyBlock = publicKeyBlock;
        this.privateKeyBlock = privateKeyBlock;
    }

    /**
     * Element 0, the version, is not checked. Element 1 is the private block, whose third item is
     * the encrypted key, and element 2 is the public block, whose second item is the certificate.
     * A sequence of any other size leaves both fields null, and the blocks themselves are never
     * stored.
     */
    public Sm2KeyFile(final ASN1Sequence seq) throws CryptoSdkException {

        if (seq.size() == 3) {
            final ASN1Sequence prik = (ASN1Sequence) seq.getObjectAt(1);
            final ASN1Sequence pubk = (ASN1Sequence) seq.getObjectAt(2);

            if (prik.size() == 3) {
                this.privateKey = (ASN1OctetString) prik.getObjectAt(2);
            } else {
                throw new CryptoSdkException("the sm2 file is not right format,can not get the private part");
            }
            if (pubk.size() == 2) {
                this.publicKey = (ASN1OctetString) pubk.getObjectAt(1);
            } else {
                throw new CryptoSdkException("the sm2 file is not right format.can not get the public part");
            }
        }
    }

    /**
     * Gets the Sm2KeyFile.
     *
     * @param obj this object
     * @return SM2 key file
     * @throws app.crypto.CryptoSdkException
     */
    public static Sm2KeyFile fromObject(final Object obj) throws CryptoSdkException {
        // A null input passes through the cast and returns null.
        if (obj == null || obj instanceof Sm2KeyFile) {
            return (Sm2KeyFile) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new Sm2KeyFile((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in factory " + obj.getClass().getName());
    }

    /**
     * Hashes the password followed by a big-endian 32-bit counter of 1 into 32 bytes. The first 16
     * become the CBC IV and the last 16 the SM4 key, both when encrypting and when decrypting.
     */
    public static byte[] deriveKey(byte[] password) {
        final byte[] counter = new byte[]{0, 0, 0, 1};
        final SM3Digest sm3 = new SM3Digest();
        sm3.update(password, 0, password.length);
        sm3.update(counter, 0, counter.length);

        final byte[] digest = new byte[32];
        sm3.doFinal(digest, 0);

        return digest;
    }

    /**
     * 此函数用于获取数字证书根据传入的密码进行解密.
     *
     * @param passWord the password
     * @return 私钥 with password
     * @throws java.lang.Exception
     */
    public Sm2PrivateKey decryptPrivateKey(String passWord) throws Exception {
        if (passWord == null) {
            throw new CryptoSdkException("the pass word should not be null");
        }

        // UTF-8 must match the encoding used in fromPrivateKey. Any other password bytes give a
        // different key and IV, which shows up as a padding error from doFinal or as wrong key
        // bytes.
        final byte[] key = passWord.getBytes("UTF8");
        byte[] derivedKey = deriveKey(key);

        byte[] iv = new byte[16];
        System.arraycopy(derivedKey, 0, iv, 0, 16);

        byte[] genKey = new byte[16];
        System.arraycopy(derivedKey, 16, genKey, 0, 16);

        final SM4Engine engine = new SM4Engine();
        final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine), new PKCS7Padding());
        cipher.init(false, new ParametersWithIV(new KeyParameter(genKey), iv));

        final byte[] encs = this.privateKey.getOctets();
        byte[] rawPrivKey;

        // The stored octets may be Base64 text or raw ciphertext, and Base64 is detected and
        // decoded first.
        if (Base64Format.isBase64(encs)) {
            rawPrivKey = Base64Utils.decodeIfEncoded(EncodingUtils.toByteArray(encs));
        } else {
            rawPrivKey = encs;
        }

        // For decryption, getOutputSize is only an upper bound, and offset after doFinal is the
        // length once the padding is removed. For example, 48 ciphertext bytes holding a 32-byte
        // scalar give outsize 48 and offset 32.
        int outsize = cipher.getOutputSize(rawPrivKey.length);
        byte[] out = new byte[outsize];
        int offset = cipher.processBytes(rawPrivKey, 0, rawPrivKey.length, out, 0);
        offset += cipher.doFinal(out, offset);

        // The public point comes from the stored certificate and is paired with the decrypted
        // scalar; the cast requires the certificate to carry an Sm2PublicKey.
        final Sm2PublicKey publicKey = (Sm2PublicKey) getCertificate().getPublicKey();
        final byte[] pubQX = publicKey.getXBytes();
        final byte[] pubQY = publicKey.getYBytes();

        // Trims the buffer to the unpadded length, as in the 48-to-32 case above.
        if (offset < outsize) {
            final byte[] privateKeyBytes = new byte[offset];
            System.arraycopy(out, 0, privateKeyBytes, 0, offset);
            return KeyUtils.createPrivateKey(privateKeyBytes, pubQX, pubQY);
        } else {
            return KeyUtils.createPrivateKey(out, pubQX, pubQY);
        }

    }

    /**
     * 此函数用于获取用签名加签过的公钥数字证书信息.
     *
     * @return certificate
     * @throws app.crypto.CryptoSdkException
     */
    public CertificateHolder getCertificate()
            throws CryptoSdkException {
        // Parses the certificate from the octets read by the sequence constructor; on an instance
        // built from blocks, publicKey is null and this throws NullPointerException.
        return new CertificateHolder(publicKey.getOctets());
    }

    /**
     * 此函数用于获取SM2算法的数字证书信息,此数字证书是用私钥对公钥进行加签生成的,其格式是公钥加上签名及其它信息编码得到的，其中私钥部分按照传进的密码进行加密的。
     *
     * @param cert     the cert
     * @param key      the key
     * @param password the password
     * @param fileName the file name
     * @throws app.crypto.CryptoSdkException
     * @throws java.io.IOException
     * @throws org.bouncycastle.crypto.InvalidCipherTextException
     * @throws IllegalStateException
     * @throws org.bouncycastle.crypto.DataLengthException
     */
    public static void saveToFile(final CertificateHolder cert, final PrivateKey key, String password, String fileName)
            throws CryptoSdkException, IOException, DataLengthException, IllegalStateException, InvalidCipherTextException {
        ByteArrayOutputStream baos = null;
        FileOutputStream fout = null;
        ASN1OutputStream dout = null;
        Sm2KeyFile keyFile;

        // The key is encrypted before the file is touched, so a rejected key or empty password
        // creates no file.
        keyFile = Sm2KeyFile.fromPrivateKey(cert, key, password);

        try {

            final File f = new File(fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            // Verbose mode collects the DER bytes in memory so they can be written to the file as
            // Base64; otherwise DER goes straight to the file.
            if (AppConfig.isVerbose()) {
                fout = new FileOutputStream(f);
                baos = new ByteArrayOutputStream();
                dout = ASN1OutputStream.create(baos, ASN1Encoding.DER);
            } else {
                fout = new FileOutputStream(f);
                dout = ASN1OutputStream.create(fout, ASN1Encoding.DER);
            }

            dout.writeObject(keyFile);

            if (AppConfig.isVerbose()) {
                final byte[] content = baos.toByteArray();

                // Only verbose mode writes here; in the other case the bytes already reached fout
                // through dout.
                Base64Utils.encodeTo(content, fout);
            }

        } catch (Exception e) {
            // Any failure is rethrown as a CryptoSdkException carrying only the message text.
            throw new CryptoSdkException("can not create sm2 file: " + e.getMessage());
        } finally {
            try {
                // Streams close in the order dout, fout, baos; an exception from one skips the
                // rest and is rethrown as CryptoSdkException.
                if (dout != null) {
                    dout.close();
                }
                if (fout != null) {
                    fout.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                throw new CryptoSdkException(e.getMessage());
            }
        }
    }

    /**
     * Uses the same encoding as saveToFile but returns the bytes: plain DER, or Base64 of the DER
     * when verbose.
     */
    public static byte[] toEncryptedBytes(CertificateHolder cert, PrivateKey key, String password) throws IOException, CryptoSdkException, DataLengthException, IllegalStateException, InvalidCipherTextException {
        final Sm2KeyFile ret = Sm2KeyFile.fromPrivateKey(cert, key, password);
        if (!AppConfig.isVerbose()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ASN1OutputStream dout = ASN1OutputStream.create(baos, ASN1Encoding.DER);
            dout.writeObject(ret);
            return baos.toByteArray();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ASN1OutputStream dout = ASN1OutputStream.create(baos, ASN1Encoding.DER);
            dout.writeObject(ret);
            return Base64Utils.encodeBytes(baos.toByteArray());
        }
    }

    public static Sm2KeyFile fromPrivateKey(CertificateHolder cert, PrivateKey key, String password) throws IOException, CryptoSdkException, DataLengthException, IllegalStateException, InvalidCipherTextException {
        DERSequence publicKeyBlock;
        DERSequence privateKeyBlock;
        // Only the empty string is rejected here; a null password fails at getBytes with
        // NullPointerException.
        if ("".equals(password)) {
            throw new CryptoSdkException("the pass word should not be null");
        }

        byte[] derivedKey = deriveKey(password.getBytes("UTF8"));

        byte[] iv = new byte[16];
        System.arraycopy(derivedKey, 0, iv, 0, 16);

        byte[] genKey = new byte[16];
        System.arraycopy(derivedKey, 16, genKey, 0, 16);

        final SM4Engine engine = new SM4Engine();
        final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine), new PKCS7Padding());
        cipher.init(true, new ParametersWithIV(new KeyParameter(genKey), iv));

        final byte[] src;
        // Only the private scalar of an Sm2PrivateKey is encrypted; any other key type is
        // rejected.
        if (key instanceof Sm2PrivateKey) {
            src = ((Sm2PrivateKey) key).getDBytes();
        } else {
            throw new CryptoSdkException("priKey is not SM2PrivateKey, SM2PrivateKey expected!");
        }

        // When encrypting, the size already includes the padding block, so 32 input bytes give
        // outsize 48 and a 48-byte result, and no trim happens.
        final int outsize = cipher.getOutputSize(src.length);
        byte[] out = new byte[outsize];
        int offset = cipher.processBytes(src, 0, src.length, out, 0);
        offset += cipher.doFinal(out, offset);

        byte[] encryptedKey;
        if (offset < outsize) {
            encryptedKey = new byte[offset];
            System.arraycopy(out, 0, encryptedKey, 0, offset);
        } else {
            encryptedKey = out;
        }

        // The public block is the SM2 data OID followed by the certificate encoding as an OCTET
        // STRING, which is item 1, where the reader looks.
        final ASN1EncodableVector publicKeyBlockField = new ASN1EncodableVector();
        publicKeyBlockField.add(AlgorithmOids.SM2_DATA_OID);

        final org.bouncycastle.asn1.ASN1Object certificate = cert.getCertificate();
        publicKeyBlockField.add(new DEROctetString(certificate.getEncoded()));

        publicKeyBlock = new DERSequence(publicKeyBlockField);
        // The private block is three items, the SM2 data OID, the SM4 OID and the encrypted key,
        // with the key at item 2 as the reader requires.
        final ASN1EncodableVector privateKeyBlockField = new ASN1EncodableVector();
        privateKeyBlockField.add(AlgorithmOids.SM2_DATA_OID);
        privateKeyBlockField.add(AlgorithmOids.SM4_OID);
        privateKeyBlockField.add(new DEROctetString(encryptedKey));
        privateKeyBlock = new DERSequence(privateKeyBlockField);

        return new Sm2KeyFile(publicKeyBlock, privateKeyBlock);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1EncodableVector toBeSign = new ASN1EncodableVector();
        // The order of version 1, private block, public block matches the indexes the ASN1Sequence
        // constructor reads.
        toBeSign.add(new ASN1Integer(1L));
        toBeSign.add(privateKeyBlock);
        toBeSign.add(publicKeyBlock);
        return new BERSequence(toBeSign);
    }

}
