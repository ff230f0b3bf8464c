/*
 * Streams data through a Bouncy Castle cipher in 64 KiB chunks. Encryption reads a whole file;
 * decryption reads the byte ranges a ContentNode describes inside its file. Each public method
 * first gets a ready cipher, either a PKCS7-padded block cipher or an RC4 stream cipher held as
 * Object, and passes it to file or node. These call update once per chunk and end with finish. The
 * output stream is flushed but never closed, and a caller-supplied RandomAccessFile is left open.
 */
package cfca.sadk.algorithm.util;

import app.content.ContentNode;
import app.crypto.RandomBytes;
import cfca.sadk.lib.crypto.jni.JNISymAlg;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Chunked file ciphers: a plain file encrypted into a stream, or the contents of an envelope file's node
 * (one primitive element or the chunks under a constructed one) decrypted into a stream.
 */
public class BigFileCipherUtil {
    private static final int CHUNK = 64 * 1024;

    /**
     * A null IV leaves the engine without a chaining mode, so each block is enciphered on its own;
     * a non-null IV wraps the engine in CBC. Either way PKCS7 padding applies, so encrypted output
     * grows to the next whole block.
     */
    private static BufferedBlockCipher blockCipher(boolean encrypt, byte[] key, BlockCipher engine, RandomBytes iv) {
        PaddedBufferedBlockCipher cipher;
        if (iv == null) {
            cipher = new PaddedBufferedBlockCipher(engine, new PKCS7Padding());
            cipher.init(encrypt, new KeyParameter(key));
        } else {
            cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine), new PKCS7Padding());
            cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv.getBytes()));
        }
        return cipher;
    }

    private static RandomBytes iv(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        RandomBytes iv = new RandomBytes();
        iv.setBytes(bytes);
        return iv;
    }

    /**
     * Both cipher kinds arrive as Object and are told apart here. A stream cipher gives exactly
     * one output byte per input byte. A buffered block cipher may hold back a partial block, or on
     * decryption the last full block, so only the count that processBytes returns is written.
     */
    private static void update(Object cipher, byte[] in, int len, OutputStream out) throws IOException {
        if (cipher instanceof StreamCipher) {
            byte[] buf = new byte[len];
            ((StreamCipher) cipher).processBytes(in, 0, len, buf, 0);
            out.write(buf);
        } else {
            BufferedBlockCipher block = (BufferedBlockCipher) cipher;
            byte[] buf = new byte[block.getUpdateOutputSize(len)];
            out.write(buf, 0, block.processBytes(in, 0, len, buf, 0));
        }
    }

    /**
     * doFinal emits the held-back bytes: on encryption the last block with its padding, on
     * decryption the last block with its padding removed. It throws if that padding is invalid. A
     * stream cipher holds nothing back, so for it only the flush happens.
     */
    private static void finish(Object cipher, OutputStream out) throws Exception {
        if (cipher instanceof BufferedBlockCipher) {
            BufferedBlockCipher block = (BufferedBlockCipher) cipher;
            byte[] buf = new byte[block.getOutputSize(0)];
            out.write(buf, 0, block.doFinal(buf, 0));
        }
        out.flush();
    }

    private static void file(Object cipher, File src, OutputStream out) throws Exception {
        FileInputStream in = new FileInputStream(src);
        try {
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = in.read(buf)) > 0) {
                update(cipher, buf, n, out);
            }
            finish(cipher, out);
        } finally {
            in.close();
        }
    }

    private static void node(Object cipher, ContentNode node, OutputStream out, RandomAccessFile src) throws Exception {
        segments(cipher, node, out, src);
        finish(cipher, out);
    }

    /**
     * A constructed node contributes its children's content in order, recursively. A primitive
     * node contributes the bytes from contentOffset up to end. Example: offset 100 and end 150000
     * are read as 65536, 65536 and 18828 bytes.
     */
    private static void segments(Object cipher, ContentNode node, OutputStream out, RandomAccessFile src) throws IOException {
        if (node.isConstructed()) {
            for (int i = 0; i < node.children.size(); i++) {
                segments(cipher, (ContentNode) node.children.get(i), out, src);
            }
            return;
        }
        byte[] buf = new byte[CHUNK];
        long pos = node.contentOffset;
        while (pos < node.end) {
            int n = (int) Math.min(buf.length, node.end - pos);
            // Seeking on each pass places the file at this range even when an earlier node's range
            // left the file pointer elsewhere.
            src.seek(pos);
            src.readFully(buf, 0, n);
            update(cipher, buf, n, out);
            pos += n;
        }
    }

    private static void node(Object cipher, ContentNode node, OutputStream out) throws Exception {
        // Opens the node's own file read-only and closes it in every case, including when
        // decryption throws.
        RandomAccessFile src = new RandomAccessFile(node.filePath, "r");
        try {
            node(cipher, node, out, src);
        } finally {
            src.close();
        }
    }

    public static void bigFileEncrypt(byte[] key, BlockCipher engine, RandomBytes iv, File src, OutputStream out) throws Exception {
        file(blockCipher(true, key, engine, iv), src, out);
    }

    public static void bigFileEncrypt(byte[] key, StreamCipher rc4, File src, OutputStream out) throws Exception {
        rc4.init(true, new KeyParameter(key));
        file(rc4, src, out);
    }

    public static void bigFileEncrypt_JNI(int nid, byte[] key, byte[] iv, File src, OutputStream out) throws Exception {
        if (nid == JNISymAlg.NID_rc4) {
            bigFileEncrypt(key, new RC4Engine(), src, out);
        } else {
            // NID_ChinaSM4_CBC picks SM4, and any nid other than that and NID_rc4 falls through to
            // triple DES. A null IV array leaves the block cipher without CBC.
            bigFileEncrypt(key, nid == JNISymAlg.NID_ChinaSM4_CBC ? (BlockCipher) new SM4Engine() : new DESedeEngine(), iv(iv), src, out);
        }
    }

    public static void bigFileDecrypt(byte[] key, BlockCipher engine, RandomBytes iv, ContentNode node, OutputStream out) throws Exception {
        node(blockCipher(false, key, engine, iv), node, out);
    }

    public static void bigFileDecrypt(StreamCipher rc4, byte[] key, ContentNode node, OutputStream out) throws Exception {
        rc4.init(false, new KeyParameter(key));
        node(rc4, node, out);
    }

    public static void bigFileDecrypt(StreamCipher cipher, ContentNode node, OutputStream out, RandomAccessFile src) throws Exception {
        node(cipher, node, out, src);
    }

    public static void bigFileDecrypt(PaddedBufferedBlockCipher cipher, ContentNode node, OutputStream out, RandomAccessFile src) throws Exception {
        node(cipher, node, out, src);
    }

    private static Object decryptCipher(int nid, byte[] key, RandomBytes iv) {
        if (nid == JNISymAlg.NID_rc4) {
            RC4Engine rc4 = new RC4Engine();
            rc4.init(false, new KeyParameter(key));
            return rc4;
        }
        return blockCipher(false, key, nid == JNISymAlg.NID_ChinaSM4_CBC ? (BlockCipher) new SM4Engine() : new DESedeEngine(), iv);
    }

    public static void bigFileDecrypt_JNI(int nid, byte[] key, RandomBytes iv, ContentNode node, OutputStream out) throws Exception {
        node(decryptCipher(nid, key, iv), node, out);
    }

    public static void bigFileDecrypt_JNI(int nid, byte[] key, RandomBytes iv, ContentNode node, OutputStream out, RandomAccessFile src) throws Exception {
        node(decryptCipher(nid, key, iv), node, out, src);
    }
}
