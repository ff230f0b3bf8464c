/*
 * Encrypts and decrypts byte arrays, strings and files with three kinds of key material: a
 * 64-digit hex string split into an 8-byte IV and a 24-byte DESede key, a password hashed with SM3
 * into an SM4 key and IV, and public or private keys handed to a CryptoProvider. Hex-key string
 * routines go through desCrypt plus Base64, and hex-key file routines stream through
 * cipherFileToStream or cipherFileToByteStream in fixed-size chunks. Password routines all end in
 * sm4Crypt, while key routines go through encryptWithCipher and decryptWithCipher, which add or
 * undo a Base64 layer. File variants read input, call the matching byte routine or provider stream
 * call, and wrap I/O failures in CryptoSdkException.
 */
package app.crypto.util;

import cfca.sadk.envelope.rsa.RSASymmetricCryptoUtil;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.RandomBytes;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.SM3Digest;
import app.cert.CertificateHolder;
import app.config.CacheSizes;
import app.provider.CryptoProvider;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

/**
 * Every member is static and the class keeps no fields, so no state carries over from one call to
 * the next.
 */
public class CryptoUtil {

    /**
     * Turns hex text into bytes two digits at a time: digits 0-9 lose 0x30 and anything else loses
     * 0x57, so after lowercasing 'a'..'f' become 10..15. An odd-length input gets a leading '0',
     * e.g. "abc" becomes "0abc" and yields {0x0a, 0xbc}; an empty string yields an empty array and
     * null throws NullPointerException.
     */
    public static byte[] hexToBytes(String is) throws UnsupportedEncodingException {
        byte[] byteKey = is.toLowerCase().getBytes("UTF-8");

        byte[] data;
        if (byteKey.length % 2 == 1) {
            // odd length: prepend a '0' digit
            data = new byte[byteKey.length + 1];
            data[0] = '0';
            System.arraycopy(byteKey, 0, data, 1, byteKey.length);
        } else {
            data = byteKey.clone();
        }
        byte[] keyHex = new byte[data.length / 2];

        for (int i = 0; i < data.length; i += 2) {
            if (data[i] >= 0x30 && data[i] <= 0x39) {
                data[i] -= 0x30;
            } else {
                data[i] -= 0x57;
            }
            if (data[i + 1] >= 0x30 && data[i + 1] <= 0x39) {
                data[i + 1] -= 0x30;
            } else {
                data[i + 1] -= 0x57;
            }
            // Each digit now holds its value 0..15 and the first becomes the high nibble, e.g.
            // '4','f' gives 0x4f.
            keyHex[i / 2] = (byte) ((data[i] << 4) | data[i + 1]);
        }
        return keyHex;
    }

    /**
     * Checks every character against 0-9 and a-f after lowercasing, so mixed case passes. Null is
     * rejected, but an empty string returns true because the loop never runs; callers that need a
     * key also require length 64.
     */
    public static boolean isHexString(String pwd) {
        if (pwd == null) {
            return false;
        }
        pwd = pwd.toLowerCase();
        for (int i = 0; i < pwd.length(); i++) {
            if ((pwd.charAt(i) >= '0' && pwd.charAt(i) <= '9')
                    || (pwd.charAt(i) >= 'a' && pwd.charAt(i) <= 'f')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects anything but a PublicKey, including null, which fails the instanceof test with the
     * same message. Then encrypts through encryptWithCipher, so the result is the provider's
     * ciphertext Base64-encoded.
     */
    public static byte[] encryptByPublicKey(byte[] plainBuffer, java.security.Key key, CryptoProvider provider) throws CryptoSdkException {

        if (!(key instanceof PublicKey)) {
            throw new CryptoSdkException("key is not Publickey, PublicKey expected!");
        }

        PublicKey publicKey = (PublicKey) key;
        CipherSpec cpmInfo = new CipherSpec("");

        byte[] data = encryptWithCipher(cpmInfo, publicKey, plainBuffer, provider);

        return data;
    }

    /**
     * Performs the same type check and steps as encryptByPublicKey; both return Base64 ciphertext.
     */
    public static byte[] encryptWithPublicKey(byte[] plainBuffer, java.security.Key key, CryptoProvider provider) throws CryptoSdkException {

        if (!(key instanceof PublicKey)) {
            throw new CryptoSdkException("key is not Publickey, PublicKey expected!");
        }

        PublicKey publicKey = (PublicKey) key;
        CipherSpec cpmInfo = new CipherSpec("");

        byte[] data = encryptWithCipher(cpmInfo, publicKey, plainBuffer, provider);

        return data;
    }

    /**
     * Encrypts the UTF-8 bytes of plainData with desCrypt and returns Base64 text, which
     * decryptString reverses with the same pwd. The pwd must be 64 hex digits, i.e. 32 bytes: 8
     * for the IV plus 24 for the DESede key. Any inner failure, including a null plainData, is
     * rethrown as CryptoSdkException carrying only the message.
     */
    public static String encryptString(String plainData, String pwd) throws CryptoSdkException {

        if (!isHexString(pwd) || pwd.length() != 64) {
            throw new CryptoSdkException("the pwd is not hex string or length is not 64!");
        }
        try {
            byte[] encryptedData = desCrypt(plainData.getBytes("UTF-8"), pwd, true);

            byte[] outData = Base64Utils.encodeBytes(encryptedData);
            return new String(outData,"UTF-8");

        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
    }

    /**
     * Streams the input file through DESede in CBC mode with PKCS7 padding, using the same IV and
     * key split as desCrypt. The output file holds raw ciphertext with no Base64 layer.
     */
    public static void encryptFileWithKey(String inPath, String outFile, String pwd) throws CryptoSdkException {
        if (!isHexString(pwd) || pwd.length() != 64) {
            throw new CryptoSdkException("the pwd is not hex string or length is not 64!");
        }

        FileOutputStream outOSf = null;
        try {
            byte[] temp = hexToBytes(pwd);

            byte[] ivBytes = new byte[8];
            byte[] key = new byte[24];
            System.arraycopy(temp, 0, ivBytes, 0, 8);
            System.arraycopy(temp, 8, key, 0, 24);

            RandomBytes iv = new RandomBytes();
            iv.setBytes(ivBytes);

            // The stream is opened here and closed in finally because cipherFileToStream writes to
            // it but leaves closing to its caller.
            outOSf = new FileOutputStream(outFile);

            cipherFileToStream(true, key, new DESedeEngine(), iv, new File(inPath), outOSf);

        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            if (outOSf != null) {
                try {
                    outOSf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the input into one buffer sized by available(), encrypts it with sm4Crypt under the
     * password and writes the raw ciphertext; decryptFileWithPassword is the inverse. Plain and
     * encrypted data are both held in memory at once.
     */
    public static void encryptFileWithPassword(String inPath, String outFile, String pwd) throws CryptoSdkException {

        FileInputStream inISf = null;
        FileOutputStream outOSF = null;
        byte[] buffer = null;
        try {
            inISf = new FileInputStream(inPath);
            buffer = new byte[inISf.available()];
            inISf.read(buffer);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (inISf != null) {
                    inISf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // sm4Crypt runs only after the input stream is closed, so a crypto failure leaves no input
        // handle open and no output file created.
        byte[] eData = CryptoUtil.sm4Crypt(true, pwd, buffer);
        try {
            outOSF = new FileOutputStream(outFile);
            outOSF.write(eData);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (outOSF != null) {
                    outOSF.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Takes the public key from the holder and encrypts through encryptWithPublicKey; a null
     * keyHolder throws NullPointerException before any crypto work.
     */
    public static byte[] encryptByKeyHolder(byte[] plainBuffer, CertificateHolder keyHolder, CryptoProvider provider) throws CryptoSdkException {

        PublicKey publicKey = keyHolder.getPublicKey();
        byte[] data = encryptWithPublicKey(plainBuffer, publicKey, provider);

        return data;
    }

    /**
     * Builds a CertificateHolder from the given path and encrypts with its public key, returning
     * Base64 like the other key routines.
     */
    public static byte[] encryptByPublicKeyString(byte[] plainBuffer, String publicKeyfilePath, CryptoProvider provider) throws CryptoSdkException {
        CertificateHolder keyHolder = new CertificateHolder(publicKeyfilePath);
        PublicKey publicKey = keyHolder.getPublicKey();
        byte[] data = encryptWithPublicKey(plainBuffer, publicKey, provider);

        return data;
    }

    /**
     * Loads the SM2 private key from the container with the password and encrypts with the public
     * key it carries, so only the public half is used here.
     */
    public static byte[] encryptByKeyPairStrings(byte[] plainBuffer, String keyContainerfilePath, String password, CryptoProvider provider) throws CryptoSdkException {
        byte[] data = encryptByPublicKey(plainBuffer, KeyUtils.readSm2PrivateKey(keyContainerfilePath, password).getPublicKey(), provider);

        return data;
    }

    /**
     * Accepts only an Sm2PrivateKey, a narrower check than decryptByPrivateKey. Then decrypts
     * through decryptWithCipher, which passes the input through Base64Utils.decodeIfEncoded first.
     */
    public static byte[] decryptBySm2PrivateKey(byte[] plainBuffer, java.security.Key key, CryptoProvider provider) throws CryptoSdkException {

        if (!(key instanceof Sm2PrivateKey)) {
            throw new CryptoSdkException("key is not SM2PrivateKey, SM2PrivateKey expected!");
        }

        Sm2PrivateKey privateKey = (Sm2PrivateKey) key;
        CipherSpec cpmInfo = new CipherSpec("");

        byte[] data = decryptWithCipher(cpmInfo, privateKey, plainBuffer, provider);

        return data;
    }

    /**
     * 3DES加解密算法
     *
     * @param data   待运算的数据
     * @param pwd    hex 编码的pwd字符串，前8字节为IV，其后24字节为密钥
     * @param isEncrypt true为加密，false为解密
     * @return 完成运算后的byte数组
     */
    public static byte[] desCrypt(byte[] data, String pwd, boolean isEncrypt) throws Exception {
        // A 64-digit pwd gives 32 bytes here; a shorter one makes the arraycopy calls below throw
        // IndexOutOfBoundsException, which is why the callers check the length first.
        byte[] temp = hexToBytes(pwd);

        CipherSpec algorithm = new CipherSpec("DESede/CBC/PKCS7Padding");
        byte[] ivBytes = new byte[8];
        byte[] key = new byte[24];
        System.arraycopy(temp, 0, ivBytes, 0, 8);
        System.arraycopy(temp, 8, key, 0, 24);

        RandomBytes iv = new RandomBytes();
        iv.setBytes(ivBytes);
        // The IV travels inside the CipherSpec while the 24-byte key is passed separately to
        // symmetricCrypt.
        algorithm.setIv(iv);

        byte[] out;

        if (isEncrypt) {
            out = RSASymmetricCryptoUtil.symmetricCrypt(false, true, key, data, algorithm);
        } else {
            out = RSASymmetricCryptoUtil.symmetricCrypt(false, false, key, data, algorithm);
        }
        return out;
    }


    /**
     * Same flow as encryptByPublicKeyString but goes through encryptByPublicKey, which runs
     * identical steps, so the Base64 output is the same.
     */
    public static byte[] encryptByKeyString(byte[] plainBuffer, String publicKeyfilePath, CryptoProvider provider) throws CryptoSdkException {
        CertificateHolder keyHolder = new CertificateHolder(publicKeyfilePath);
        PublicKey publicKey = keyHolder.getPublicKey();
        byte[] data = encryptByPublicKey(plainBuffer, publicKey, provider);

        return data;
    }

    /**
     * The key argument holds the bytes to protect: they are encrypted with sm4Crypt under the
     * password and returned as Base64 bytes. decryptByPassword undoes both steps in reverse order.
     */
    public static byte[] encryptByPassword(byte[] key, String pwd) throws CryptoSdkException {
        byte[] result = CryptoUtil.sm4Crypt(true, pwd, key);
        return Base64Utils.encodeBytes(result);
    }

    /**
     * Same as encryptByKeyHolder except that it routes through encryptByPublicKey; both end in
     * encryptWithCipher.
     */
    public static byte[] encryptWithKeyHolder(byte[] plainBuffer, CertificateHolder keyHolder, CryptoProvider provider) throws CryptoSdkException {

        PublicKey publicKey = keyHolder.getPublicKey();
        byte[] data = encryptByPublicKey(plainBuffer, publicKey, provider);

        return data;
    }

    /**
     * Inverse of encryptFileWithPassword: reads the ciphertext into memory, decrypts it with
     * sm4Crypt and writes the plain bytes. A wrong password normally fails the PKCS7 padding check
     * inside sm4Crypt and surfaces as CryptoSdkException before the output file is opened.
     */
    public static void decryptFileWithPassword(String inPath, String outFile, String pwd)
            throws CryptoSdkException {
        FileInputStream in = null;
        FileOutputStream os = null;
        byte[] buffer = null;
        try {
            in = new FileInputStream(inPath);
            buffer = new byte[in.available()];
            in.read(buffer);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] eData = CryptoUtil.sm4Crypt(false, pwd, buffer);
        try {
            os = new FileOutputStream(outFile);
            os.write(eData);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a private key from the container with the password and decrypts through
     * decryptByPrivateKey, which accepts any PrivateKey.
     */
    public static byte[] decryptByKeyPairStrings(byte[] plainBuffer, String keyContainerfilePath, String password, CryptoProvider provider) throws CryptoSdkException {
        byte[] data = decryptByPrivateKey(plainBuffer, KeyUtils.readPrivateKey(keyContainerfilePath, password), provider);

        return data;
    }

    /**
     * Opens the output before reading the input, so the output file is created or truncated even
     * if reading or encryption then fails. The written bytes are the Base64 text produced by
     * encryptWithCipher.
     */
    public static void encryptFileByKeyHolder(String inPath, String outPath, CertificateHolder keyHolder, CryptoProvider provider) throws CryptoSdkException {
        byte[] pData;

        FileInputStream in = null;
        FileOutputStream os = null;

        try {
            in = new FileInputStream(inPath);
            os = new FileOutputStream(outPath);
            pData = new byte[in.available()];
            in.read(pData);

            os.write(encryptByKeyHolder(pData, keyHolder, provider));
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like decryptFileWithPassword but appends the plain bytes to the caller's
     * ByteArrayOutputStream, which the caller still owns and reads afterwards.
     */
    public static void decryptFileToStreamWithPassword(String inPath, ByteArrayOutputStream baos, String pwd) throws CryptoSdkException {
        FileInputStream in = null;
        byte[] buffer = null;
        try {
            in = new FileInputStream(inPath);
            buffer = new byte[in.available()];
            in.read(buffer);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] eData = CryptoUtil.sm4Crypt(false, pwd, buffer);
        baos.write(eData, 0, eData.length);
    }

    /**
     * Mirrors encryptFileByKeyHolder: reads the file into one buffer, decrypts it in a single call
     * with the SM2 key and writes the result. The output file is opened before decryption, so it
     * exists even when decryption fails.
     */
    public static void decryptFileBySm2PrivateKey(String inPath, String outPath, Sm2PrivateKey privateKey, CryptoProvider provider) throws CryptoSdkException {
        byte[] pData;

        FileInputStream in = null;
        FileOutputStream os = null;

        try {
            in = new FileInputStream(inPath);
            os = new FileOutputStream(outPath);
            pData = new byte[in.available()];
            in.read(pData);

            os.write(decryptBySm2PrivateKey(pData, privateKey, provider));
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs with encryptByPassword, which Base64-encodes after sm4Crypt; here
     * Base64Utils.decodeIfEncoded runs before sm4Crypt decrypts.
     */
    public static byte[] decryptByPassword(byte[] key, String pwd) throws CryptoSdkException {
        byte[] plainText = sm4Crypt(false, pwd, Base64Utils.decodeIfEncoded(key));
        return plainText;
    }

    /**
     * Rejects anything but a PrivateKey before delegating to decryptWithCipher; a null key also
     * fails the instanceof test and gets the same message.
     */
    public static byte[] decryptByPrivateKey(byte[] plainBuffer, java.security.Key key, CryptoProvider provider) throws CryptoSdkException {

        if (!(key instanceof PrivateKey)) {
            throw new CryptoSdkException("key is not PrivateKey, PrivateKey expected!");
        }

        PrivateKey privateKey = (PrivateKey) key;
        CipherSpec cpmInfo = new CipherSpec("");
        byte[] data = decryptWithCipher(cpmInfo, privateKey, plainBuffer, provider);

        return data;
    }

    public static void decryptFileBySm4(String inPath, String outfile, CryptoProvider provider) throws CryptoSdkException {
        CipherSpec cipherSpec;
        Key k;

        cipherSpec = new CipherSpec("");
        k = KeyUtils.generateKey(cipherSpec, provider);
        RandomBytes iv = new RandomBytes();
        // 16 bytes is the SM4 block size, the IV length that CBC mode requires.
        byte[] ibv = new byte[16];
        new SecureRandom().nextBytes(ibv);
        iv.setBytes(ibv);

        // The first CipherSpec only serves KeyUtils.generateKey; this second spec names the
        // transformation and carries the IV to the provider.
        cipherSpec = new CipherSpec("SM4/CBC/PKCS7Padding");
        cipherSpec.setIv(iv);
        decryptFileWithCipher(cipherSpec, k, inPath, outfile, provider);
    }

    /**
     * Reverses encryptString: decodes the Base64 text, decrypts with desCrypt under the same
     * 64-digit pwd, and reads the result as UTF-8.
     */
    public static String decryptString(String encryptedText, String pwd) throws CryptoSdkException {

        if (!isHexString(pwd) || pwd.length() != 64) {
            throw new CryptoSdkException("the pwd is not hex string or length is not 64!");
        }
        try {
            byte[] encryptedData = encryptedText.getBytes("UTF-8");

            encryptedData = Base64Utils.decodeIfEncoded(encryptedData);
            encryptedData = desCrypt(encryptedData, pwd, false);
            return new String(encryptedData,"UTF-8");

        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
    }

    /**
     * Inverse of encryptFileWithKey, streaming through cipherFileToStream with forEncryption
     * false. A wrong key or damaged file fails at the final padding check, after earlier chunks
     * have already been written to outFile.
     */
    public static void decryptFileWithKey(String inPath, String outFile, String pwd) throws CryptoSdkException {
        if (!isHexString(pwd) || pwd.length() != 64) {
            throw new CryptoSdkException("the pwd is not hex string or length is not 64!");
        }

        FileOutputStream outOSf = null;
        try {
            byte[] temp = hexToBytes(pwd);

            byte[] ivBytes = new byte[8];
            byte[] key = new byte[24];
            System.arraycopy(temp, 0, ivBytes, 0, 8);
            System.arraycopy(temp, 8, key, 0, 24);

            RandomBytes iv = new RandomBytes();
            iv.setBytes(ivBytes);

            outOSf = new FileOutputStream(outFile);

            cipherFileToStream(false, key, new DESedeEngine(), iv, new File(inPath), outOSf);

        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            if (outOSf != null) {
                try {
                    outOSf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as decryptFileWithKey but collects the plain bytes in the caller's
     * ByteArrayOutputStream through cipherFileToByteStream; nothing is closed except the input
     * file inside that call.
     */
    public static void decryptToStreamWithKey(String inPath, ByteArrayOutputStream baos, String pwd) throws CryptoSdkException {
        if (!isHexString(pwd) || 64 != pwd.length()) {
            throw new CryptoSdkException("the pwd is not hex string or length is not 64!");
        }
        try {
            byte[] temp = hexToBytes(pwd);

            byte[] ivBytes = new byte[8];
            byte[] key = new byte[24];
            System.arraycopy(temp, 0, ivBytes, 0, 8);
            System.arraycopy(temp, 8, key, 0, 24);

            RandomBytes iv = new RandomBytes();
            iv.setBytes(ivBytes);

            cipherFileToByteStream(false, key, new DESedeEngine(), iv, new File(inPath), baos);

        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
    }

    public static void encryptFileBySm4(String inPath, String outfile, CryptoProvider provider) throws CryptoSdkException {
        CipherSpec cipherSpec;
        Key k;

        cipherSpec = new CipherSpec("");
        k = KeyUtils.generateKey(cipherSpec, provider);
        RandomBytes iv = new RandomBytes();
        byte[] ibv = new byte[16];
        new SecureRandom().nextBytes(ibv);
        iv.setBytes(ibv);

        cipherSpec = new CipherSpec("SM4/CBC/PKCS7Padding");
        cipherSpec.setIv(iv);
        encryptFileWithCipher(cipherSpec, k, inPath, outfile, provider);
    }

    /**
     * Same setup as decryptFileBySm4, but the provider writes into the caller's
     * ByteArrayOutputStream instead of a file.
     */
    public static void decryptToStreamBySm4(String inPath, ByteArrayOutputStream baos, CryptoProvider provider) throws CryptoSdkException {
        CipherSpec cipherSpec;
        Key k;

        cipherSpec = new CipherSpec("");
        k = KeyUtils.generateKey(cipherSpec, provider);
        RandomBytes iv = new RandomBytes();
        byte[] ibv = new byte[16];
        new SecureRandom().nextBytes(ibv);
        iv.setBytes(ibv);

        cipherSpec = new CipherSpec("SM4/CBC/PKCS7Padding");
        cipherSpec.setIv(iv);
        decryptFileToStreamWithCipher(cipherSpec, k, inPath, baos, provider);
    }

    public static void decryptToBytesBySm4(String inPath, byte[] data, CryptoProvider provider) throws CryptoSdkException {

        CipherSpec cipherSpec;
        Key k;

        cipherSpec = new CipherSpec("");
        k = KeyUtils.generateKey(cipherSpec, provider);
        RandomBytes iv = new RandomBytes();
        byte[] ibv = new byte[16];
        new SecureRandom().nextBytes(ibv);
        iv.setBytes(ibv);

        cipherSpec = new CipherSpec("SM4/CBC/PKCS7Padding");
        cipherSpec.setIv(iv);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decryptFileToStreamWithCipher(cipherSpec, k, inPath, baos, provider);
        // Copies at most data.length bytes: a longer result is cut off and a shorter one leaves
        // the tail of data unchanged.
        System.arraycopy(baos.toByteArray(), 0, data, 0, Math.min(data.length, baos.size()));
    }

    /**
     * Decrypts the file with sm4Crypt under pwd and copies the plain bytes into the caller's key
     * array, which serves as the output. For example, a 16-byte array receives only the first 16
     * bytes of a 20-byte result.
     */
    public static void decryptToStreamWithKeyRaw(String inPath, byte[] key, String pwd) throws CryptoSdkException {
        FileInputStream in = null;
        byte[] buffer = null;
        try {
            in = new FileInputStream(inPath);
            buffer = new byte[in.available()];
            in.read(buffer);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } catch (IOException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] plain = sm4Crypt(false, pwd, buffer);
        System.arraycopy(plain, 0, key, 0, Math.min(key.length, plain.length));
    }

    /**
     * Creates the output file when absent, then lets the provider stream the input through the
     * cipher into it. Any failure, including one while closing, becomes a CryptoSdkException
     * carrying only the message.
     */
    public static void encryptFileWithCipher(CipherSpec cipherSpec, Key key, String inPath, String outPath, CryptoProvider provider) throws CryptoSdkException {
        File outFile = null;

        FileInputStream in = null;
        FileOutputStream os = null;

        try {
            in = new FileInputStream(inPath);

            outFile = new File(outPath);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            os = new FileOutputStream(outFile);
            provider.encrypt(cipherSpec, key, in, os);
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                throw new CryptoSdkException(e.getMessage());
            }
        }
    }

    /**
     * Mirror of encryptFileWithCipher that calls provider.decrypt on the same pair of streams.
     */
    public static void decryptFileWithCipher(CipherSpec cipherSpec, Key key, String inPath, String outPath, CryptoProvider provider) throws CryptoSdkException {

        FileInputStream in = null;
        FileOutputStream os = null;
        try {
            in = new FileInputStream(inPath);
            File outFile = new File(outPath);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            os = new FileOutputStream(outFile);

            provider.decrypt(cipherSpec, key, in, os);
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                throw new CryptoSdkException(e.getMessage());
            }
        }

    }

    /**
     * Only FileNotFoundException needs catching here, so provider.decrypt throws nothing checked
     * beyond what this method declares, and its CryptoSdkException reaches the caller unchanged.
     * baos is left open for the caller.
     */
    public static void decryptFileToStreamWithCipher(CipherSpec cipherSpec, Key key, String inPath, ByteArrayOutputStream baos, CryptoProvider provider) throws CryptoSdkException {
        FileInputStream in = null;
        try {
            in = new FileInputStream(inPath);

            provider.decrypt(cipherSpec, key, in, baos);
        } catch (FileNotFoundException e) {
            throw new CryptoSdkException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the 32-byte SM3 hash of msg; sm4Crypt splits this into its key and IV, and a null
     * msg throws NullPointerException.
     */
    public static byte[] sm3Digest(byte[] msg) {
        byte[] xBytes = new byte[0];

        SM3Digest digest = new SM3Digest();
        digest.update(msg, 0, msg.length);
        digest.update(xBytes, 0, xBytes.length);
        byte[] sm3Out = new byte[32];
        digest.doFinal(sm3Out, 0);
        return sm3Out;
    }

    /**
     * SM4加解密工具类
     *
     * @param isEncrypt true为加密，false为解密
     *
     * @param pwd 口令，经SM3摘要后前16字节为IV，后16字节为密钥
     * @param key 待加密或待解密的密钥
     * @return SM4算法运算后的结果
     *
     */
    public static byte[] sm4Crypt(boolean isEncrypt, String pwd, byte[] key) throws CryptoSdkException {
        try {
            // Hashing the UTF-8 password with SM3 means any length works, and the same password
            // always yields the same key and IV.
            byte[] temp = sm3Digest(pwd.getBytes("UTF8"));
            byte[] keyBytes = new byte[16];
            System.arraycopy(temp, 0, keyBytes, 0, 16);
            byte[] ivBytes = new byte[16];
            System.arraycopy(temp, 16, ivBytes, 0, 16);

            PaddedBufferedBlockCipher engine;
            engine = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SM4Engine()), new PKCS7Padding());
            ParametersWithIV defKeySpec;
            // KeyParameter takes ivBytes, the digest's last 16 bytes, as the SM4 key, while
            // keyBytes, the first 16, becomes the CBC IV, as the doc comment states. Swapping the
            // arguments would make existing ciphertext unreadable.
            defKeySpec = new ParametersWithIV(new KeyParameter(ivBytes), keyBytes);
            engine.init(isEncrypt, defKeySpec);

            // getOutputSize is an upper bound. Encrypting 20 bytes reserves 32, two padded 16-byte
            // blocks, and encrypting 32 gives 48 because a full padding block is added. Decrypting
            // 32 reserves 32, but doFinal strips the padding and the total comes back as 20, so
            // the array is trimmed below.
            int len = engine.getOutputSize(key.length);
            byte[] valueArray = new byte[len];
            int len1 = engine.processBytes(key, 0, key.length, valueArray, 0);
            len = len1 + engine.doFinal(valueArray, len1);

            if (len < valueArray.length) {
                byte[] outA = new byte[len];
                System.arraycopy(valueArray, 0, outA, 0, len);
                return outA;
            } else {
                return valueArray;
            }
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
    }

    /**
     * SM4 without padding: with an iv it runs CBC, and with a null iv the bare engine handles each
     * 16-byte block alone. Input must be a whole number of 16-byte blocks, otherwise doFinal
     * throws and the error returns as CryptoSdkException; the output then matches the input
     * length.
     */
    public static byte[] blockCrypt(boolean forEncryption, byte[] data, byte[] keyData, byte[] iv) throws CryptoSdkException {
        try {
            BufferedBlockCipher run;
            if (iv != null) {
                ParametersWithIV defKeySpec = new ParametersWithIV(new KeyParameter(keyData), iv);
                run = new BufferedBlockCipher(new CBCBlockCipher(new SM4Engine()));
                run.init(forEncryption, defKeySpec);
            } else {
                KeyParameter defKeySpec = new KeyParameter(keyData);
                run = new BufferedBlockCipher(new SM4Engine());
                run.init(forEncryption, defKeySpec);
            }
            int len;
            len = run
                    .getOutputSize(data.length);

            byte[] valueArray = new byte[len];
            int len1 = run
                    .processBytes(data, 0, data.length, valueArray, 0);
            len = len1 + run
                    .doFinal(valueArray, len1);
            if (len < valueArray.length) {
                byte[] outA = new byte[len];
                System.arraycopy(valueArray, 0, outA, 0, len);
                return outA;
            } else {
                return valueArray;
            }
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
    }

    /**
     * Runs the file through engine in CBC mode with PKCS7 padding chunk by chunk, writing to os
     * without closing it. Full chunks go through processBytes inside the loop. The loop breaks on
     * a short read or once the bytes read reach the file length, keeping that last chunk in pibv
     * for processBytes plus doFinal.
     */
    public static void cipherFileToStream(boolean forEncryption, byte[] keyData,
                                          BlockCipher engine, RandomBytes iv,
                                          File inFile, FileOutputStream os)
            throws Exception {

        PaddedBufferedBlockCipher crypt;
        int count;
        byte[] pibv;
        FileInputStream inISf = null;
        try {
            crypt = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine), new PKCS7Padding());
            crypt.init(forEncryption, new ParametersWithIV(new KeyParameter(keyData), iv.getBytes()));

            pibv = new byte[CacheSizes.cacheSizeSmall];
            // The 100 spare bytes leave room for a held-back block and the padding added on top of
            // a full chunk.
            byte[] pibc = new byte[CacheSizes.cacheSizeSmall + 100];

            long temp = 0;

            long max = inFile.length();

            inISf = new FileInputStream(inFile);

            // An empty file makes the first read return -1, so neither the loop body nor the final
            // step runs and os receives nothing, not even a padding block.
            while ((count = (inISf.read(pibv))) > 0) {

                temp += count;

                // For a file of exactly two chunks, the second read reaches max and breaks, so
                // that full chunk is finished with doFinal; for two and a half chunks, the third,
                // short read breaks instead.
                if ((count != CacheSizes.cacheSizeSmall) || (temp >= max)) {
                    break;
                }

                count = crypt.processBytes(pibv, 0, count, pibc, 0);

                os.write(pibc, 0, count);
            }
            // the last chunk is finished only when the loop stopped on data
            if (count > 0) {
                count = crypt.processBytes(pibv, 0, count, pibc, 0);

                count += crypt.doFinal(pibc, count);

                os.write(pibc, 0, count);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (inISf != null) {
                inISf.close();
            }
        }
    }

    /**
     * Same chunked loop as cipherFileToStream, writing into a ByteArrayOutputStream instead of a
     * file; for the same input and key the two produce the same bytes.
     */
    public static void cipherFileToByteStream(boolean forEncryption, byte[] keyData, BlockCipher engine, RandomBytes iv, File inFile, ByteArrayOutputStream baos) throws Exception {
        PaddedBufferedBlockCipher crypt;
        int count;
        byte[] pibv;
        FileInputStream inISf = null;
        try {
            crypt = new PaddedBufferedBlockCipher(new CBCBlockCipher(
                    engine), new PKCS7Padding());

            crypt.init(forEncryption, new ParametersWithIV(
                    new KeyParameter(keyData), iv.getBytes()));

            pibv = new byte[CacheSizes.cacheSizeSmall];

            byte[] pibc = new byte[CacheSizes.cacheSizeSmall + 100];

            long temp = 0;

            long max = inFile.length();

            inISf = new FileInputStream(inFile);

            while ((count = (inISf.read(pibv))) > 0) {

                temp += count;

                if ((count != CacheSizes.cacheSizeSmall) || (temp >= max)) {
                    break;
                }

                count = crypt.processBytes(pibv, 0, count, pibc, 0);

                baos.write(pibc, 0, count);
            }
            // the last chunk is finished only when the loop stopped on data
            if (count > 0) {
                count = crypt.processBytes(pibv, 0, count, pibc, 0);

                count += crypt.doFinal(pibc, count);

                baos.write(pibc, 0, count);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (inISf != null) {
                inISf.close();
            }
        }
    }

    /**
     * Runs data through Base64Utils.decodeIfEncoded and then provider.decrypt, pairing with
     * encryptWithCipher, which Base64-encodes after provider.encrypt. Failures, including a null
     * provider, become CryptoSdkException with only the message.
     */
    public static byte[] decryptWithCipher(CipherSpec cipherSpec, java.security.Key key, byte[] data, CryptoProvider provider) throws CryptoSdkException {

        byte[] plainData = null;
        try {
            data = Base64Utils.decodeIfEncoded(data);
            plainData = provider.decrypt(cipherSpec, key, data);
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
        return plainData;
    }

    /**
     * The provider's ciphertext is Base64-encoded before return, so every public-key encrypt
     * helper here yields Base64 bytes rather than raw ciphertext.
     */
    public static byte[] encryptWithCipher(CipherSpec cipherSpec, Key key, byte[] data, CryptoProvider provider) throws CryptoSdkException {
        byte[] plainData;

        try {
            plainData = provider.encrypt(cipherSpec, key, data);
            plainData = Base64Utils.encodeBytes(plainData);
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }

        return plainData;
    }

}
