/*
 * Encodes a file as an ASN.1 OCTET STRING: tag byte 4, a definite length header, then the file's
 * bytes streamed in CacheSizes.cacheSizeSmall chunks rather than loaded at once. The length is
 * read from the file at construction and is used by both encodedLength and encode.
 */
package app.crypto;

import app.config.CacheSizes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileBlob
{
    public File file;
    public long length;

    public FileBlob() {
    }

    public static FileBlob cast(Object eo) {
        return (eo != null && (eo instanceof FileBlob))
                ? (FileBlob)eo : null;
    }

    /**
     * Total bytes that encode writes: one tag byte, the length header and the content; a 300-byte
     * file gives 1 + 3 + 300 = 304.
     */
    public int encodedLength() throws IOException {
        return 1 + calculateBodyLength((int)(length)) + (int)(length);
    }

    public boolean isConstructed() {
        return false;
    }

    public FileBlob(File file) {
        this.file = file;
        // The size is captured once, and encode writes this stored length, so the file must keep
        // this size until encode has read it.
        length = file.length();
    }

    public void encode(OutputStream dw) throws IOException {
        // OCTET STRING tag, then the length and the file's bytes
        dw.write(4);
        writeLength(dw, (int)(length));
        FileInputStream fileIs = new FileInputStream(file);
        byte[] buf = new byte[CacheSizes.cacheSizeSmall];
        for(int c = fileIs.read(buf); c != -1; c = fileIs.read(buf))
            dw.write(buf, 0, c);

        fileIs.close();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public boolean contentEquals(FileBlob o) {
        return false;
    }

    private static int calculateBodyLength(int length) {
        int count = 1;
        // One header byte for lengths up to 127; otherwise one plus a byte per significant byte of
        // the length, so 300 (0x012C) loops twice and returns 3.
        for (int val = length; length > 127 && val != 0; val >>>= 8)
            count++;
        return count;
    }

    private static void writeLength(OutputStream out, int length) throws IOException {
        if (length > 127) {
            int size = calculateBodyLength(length) - 1;
            // Long form: the first byte is 0x80 plus the count of length bytes, then the length
            // big-endian; for 300 this writes 0x82, 0x01, 0x2C, since write keeps only the low 8
            // bits.
            out.write(size | 0x80);
            for (int i = (size - 1) * 8; i >= 0; i -= 8)
                out.write(length >> i);
        } else {
            // Short form: lengths of 0 to 127 fit in the single byte.
            out.write(length);
        }
    }
}
