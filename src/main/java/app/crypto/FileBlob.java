package app.crypto;

import app.asn1.DataWriter;
import app.asn1.EncodableObject;
import app.asn1.LengthEncoder;
import app.config.CacheSizes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileBlob extends EncodableObject 
{
    public File file;
    public long length;

    public FileBlob() {
    }

    public static FileBlob cast(Object eo) {
        return (eo != null && (eo instanceof FileBlob))
                ? (FileBlob)eo : null;
    }

    @Override
    public int encodedLength() throws IOException {
        int encodedSize = 1 + LengthEncoder.calculateBodyLength((int)(length)) + (int)(length);
        return encodedSize;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    public FileBlob(File file) {
        this.file = file;
        length = file.length();
    }

    @Override
    public void encode(DataWriter dw) {
        try {
            // OCTET STRING tag, then the length and the file's bytes
            dw.write(4);
            dw.writeLength((int)(length));
            FileInputStream fileIs = new FileInputStream(file);
            byte[] buf = new byte[CacheSizes.cacheSizeSmall];
            for(int c = fileIs.read(buf); c != -1; c = fileIs.read(buf))
                dw.write(buf, 0, c);

            fileIs.close();
        } catch(Exception e) {
            ;
        }
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean contentEquals(EncodableObject o) {
        return false;
    }
}
