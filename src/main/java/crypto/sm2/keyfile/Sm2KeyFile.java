package crypto.sm2.keyfile;

import app.cert.CertificateHolder;
import app.config.AppConfig;
import app.crypto.AlgorithmOids;
import app.crypto.CryptoException2;
import app.crypto.sm2.SM3Digest;
import app.crypto.sm2.SM4Engine;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import app.crypto2.Base64Utils;
import app.crypto2.KeyUtils;
import crypto.sm2.encoding.EncodingHelper;
import d.a.g.a.c.d_2;
import d.a.g.a.c.e_2;
import d.a.g.a.c.l_2;
import d.a.g.a.c.p0;
import d.a.g.a.c.p1;
import d.a.g.a.c.p_2;
import d.a.g.a.c.r1;
import d.a.g.a.c.t1;
import d.a.g.a.c.t_2;
import d.a.g.a.c.v;
import d.a.g.a.f.n_2;
import d.a.g.a.f.u;
import d.a.g.a.f.z0.d1;
import d.a.g.a.f.z0.w0;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;

/**
 * 该类为国密2扩展的数字证书.
 */
public class Sm2KeyFile implements d_2, AlgorithmOids {

    /**
     * 公钥证书信息.
     */
    public v publicKeyBlock = null;

    /**
     * 私钥及其他信息.
     */
    public v privateKeyBlock = null;

    /**
     * 私钥.
     */
    public p_2 privateKey;

    /**
     * 公钥.
     */
    public p_2 publicKey;

    public Sm2KeyFile(final v publicKeyBlock, final v privateKeyBlock) {
        this.publicKeyBlock = publicKeyBlock;
        this.privateKeyBlock = privateKeyBlock;
    }

    public Sm2KeyFile(final v seq) throws CryptoException2 {

        if (seq.n() == 3) {
            final v prik = (v) seq.a(1);
            final v pubk = (v) seq.a(2);

            if (prik.n() == 3) {
                this.privateKey = (p_2) prik.a(2);
            } else {
                throw new CryptoException2("the sm2 file is not right format,can not get the private part");
            }
            if (pubk.n() == 2) {
                this.publicKey = (p_2) pubk.a(1);
            } else {
                throw new CryptoException2("the sm2 file is not right format.can not get the public part");
            }
        }
    }

    /**
     * Gets the Sm2KeyFile.
     *
     * @param obj this object
     * @return SM2 key file
     * @throws app.crypto.CryptoException2
     */
    public static Sm2KeyFile fromObject(final Object obj) throws CryptoException2 {
        if (obj == null || obj instanceof Sm2KeyFile) {
            return (Sm2KeyFile) obj;
        } else if (obj instanceof v) {
            return new Sm2KeyFile((v) obj);
        }
        throw new IllegalArgumentException("unknown object in factory " + obj.getClass().getName());
    }

    public static byte[] deriveKey(byte[] password) {
        final byte[] c = new byte[]{0, 0, 0, 1};
        final SM3Digest source = new SM3Digest();
        source.update(password, 0, password.length);
        source.update(c, 0, c.length);

        final byte[] digest = new byte[32];
        source.doFinal(digest, 0);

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
            throw new CryptoException2("the pass word should not be null");
        }

        final byte[] key = passWord.getBytes("UTF8");
        byte[] derivedKey = deriveKey(key);

        byte[] iv = new byte[16];
        System.arraycopy(derivedKey, 0, iv, 0, 16);

        byte[] genKey = new byte[16];
        System.arraycopy(derivedKey, 16, genKey, 0, 16);

        final SM4Engine dest = new SM4Engine();
        final d.a.g.a.f.y0.e_2 empe = new d.a.g.a.f.y0.e_2(new d.a.g.a.f.x0.b_2(dest), new d.a.g.a.f.y0.d_2());
        empe.a(false, new d1(new w0(genKey), iv));

        final byte[] encs = this.privateKey.l();
        byte[] rawPrivKey;

        if (EncodingHelper.isEncoded(encs)) {
            rawPrivKey = Base64Utils.decodeIfEncoded(EncodingHelper.decode(encs));
        } else {
            rawPrivKey = encs;
        }

        int outsize = empe.a(rawPrivKey.length);
        byte[] out = new byte[outsize];
        int offset = empe.a(rawPrivKey, 0, rawPrivKey.length, out, 0);
        offset += empe.a(out, offset);

        final Sm2PublicKey publicKey = (Sm2PublicKey) buildKeyFile().getPublicKey();
        final byte[] pubQX = publicKey.getXBytes();
        final byte[] pubQY = publicKey.getYBytes();

        if (offset < outsize) {
            final byte[] finalb = new byte[offset];
            System.arraycopy(out, 0, finalb, 0, offset);
            return KeyUtils.createContainer(finalb, pubQX, pubQY);
        } else {
            return KeyUtils.createContainer(out, pubQX, pubQY);
        }

    }

    /**
     * 此函数用于获取用签名加签过的公钥数字证书信息.
     *
     * @return certificate
     * @throws app.crypto.CryptoException2
     */
    public CertificateHolder buildKeyFile()
            throws CryptoException2 {
        final byte[] bs = publicKey.l();
        final CertificateHolder certificate = new CertificateHolder(bs);
        return certificate;
    }

    /**
     * 此函数用于获取SM2算法的数字证书信息,此数字证书是用私钥对公钥进行加签生成的,其格式是公钥加上签名及其它信息编码得到的，其中私钥部分按照传进的密码进行加密的。
     *
     * @param cert     the cert
     * @param key      the key
     * @param password the password
     * @param fileName the file name
     * @throws app.crypto.CryptoException2
     * @throws java.io.IOException
     * @throws d.a.g.a.f.u
     * @throws IllegalStateException
     * @throws d.a.g.a.f.n_2
     */
    public static void saveToFile(final CertificateHolder cert, final PrivateKey key, String password, String fileName)
            throws CryptoException2, IOException, n_2, IllegalStateException, u {
        ByteArrayOutputStream baos = null;
        FileOutputStream fout = null;
        r1 dout = null;
        Sm2KeyFile keyFile;

        keyFile = Sm2KeyFile.fromPrivateKey(cert, key, password);

        try {

            final File f = new File(fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            if (AppConfig.isVerbose()) {
                fout = new FileOutputStream(f);
                baos = new ByteArrayOutputStream();
                dout = new r1(baos);
            } else {
                fout = new FileOutputStream(f);
                dout = new r1(fout);
            }

            dout.a(keyFile);

            if (AppConfig.isVerbose()) {
                final byte[] content = baos.toByteArray();

                Base64Utils.decodeTo(content, fout);
            }

        } catch (Exception e) {
            throw new CryptoException2("can not create sm2 file: " + e.getMessage());
        } finally {
            try {
                if (dout != null) {
                    dout.a();
                }
                if (fout != null) {
                    fout.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                throw new CryptoException2(e.getMessage());
            }
        }
    }

    public static byte[] toEncryptedBytes(CertificateHolder cert, PrivateKey key, String password) throws IOException, CryptoException2, n_2, IllegalStateException, u {
        final Sm2KeyFile ret = Sm2KeyFile.fromPrivateKey(cert, key, password);
        if (!AppConfig.isVerbose()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            r1 dout = new r1(baos);
            dout.a(ret);
            return baos.toByteArray();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            r1 dout = new r1(baos);
            dout.a(ret);
            return Base64Utils.decodeBytes(baos.toByteArray());
        }
    }

    public static Sm2KeyFile fromPrivateKey(CertificateHolder cert, PrivateKey key, String password) throws IOException, CryptoException2, n_2, IllegalStateException, u {
        t1 publicKeyBlock;
        t1 privateKeyBlock;
        if ("".equals(password)) {
            throw new CryptoException2("the pass word should not be null");
        }

        byte[] derivedKey = deriveKey(password.getBytes("UTF8"));

        byte[] iv = new byte[16];
        System.arraycopy(derivedKey, 0, iv, 0, 16);

        byte[] genKey = new byte[16];
        System.arraycopy(derivedKey, 16, genKey, 0, 16);

        final SM4Engine dest = new SM4Engine();
        final d.a.g.a.f.y0.e_2 empe = new d.a.g.a.f.y0.e_2(new d.a.g.a.f.x0.b_2(dest), new d.a.g.a.f.y0.d_2());
        empe.a(true, new d1(new w0(genKey), iv));

        final byte[] src;
        if (key instanceof Sm2PrivateKey) {
            src = ((Sm2PrivateKey) key).getDBytes();
        } else {
            throw new CryptoException2("priKey is not SM2PrivateKey, SM2PrivateKey expected!");
        }

        final int outsize = empe.a(src.length);
        byte[] out = new byte[outsize];
        int offset = empe.a(src, 0, src.length, out, 0);
        offset += empe.a(out, offset);

        byte[] finalb;
        if (offset < outsize) {
            finalb = new byte[offset];
            System.arraycopy(out, 0, finalb, 0, offset);
        } else {
            finalb = out;
        }

        final e_2 publicKeyBlockFeild = new e_2();
        publicKeyBlockFeild.a(AlgorithmOids.SM_OID_2_1_1);

        final d.a.g.a.c.n_2 certificate = cert.getCertificate();
        publicKeyBlockFeild.a(new p1(certificate.f()));

        publicKeyBlock = new t1(publicKeyBlockFeild);
        final e_2 privateKeyBlockField = new e_2();
        privateKeyBlockField.a(AlgorithmOids.SM_OID_2_1_1);
        privateKeyBlockField.a(AlgorithmOids.SM_OID_104);
        privateKeyBlockField.a(new p1(finalb));
        privateKeyBlock = new t1(privateKeyBlockField);

        return new Sm2KeyFile(publicKeyBlock, privateKeyBlock);
    }

    @Override
    public t_2 b() {
        final e_2 toBeSign = new e_2();
        toBeSign.a(new l_2(1L));
        toBeSign.a(privateKeyBlock);
        toBeSign.a(publicKeyBlock);
        return new p0(toBeSign);
    }

}
