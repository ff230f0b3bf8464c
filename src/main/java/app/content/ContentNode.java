package app.content;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * One BER/DER element of a file, kept as offsets: tag at offset, contents from contentOffset, length -1 when
 * indefinite, end just past the element.
 */
public class ContentNode {
    public List children = new ArrayList();
    public String filePath;
    public int tag;
    public long offset;
    public long contentOffset;
    public long length;
    public long end;

    public boolean isConstructed() {
        // Bit 0x20 of the identifier octet marks a constructed encoding. For example, SEQUENCE
        // 0x30 is constructed and OCTET STRING 0x04 is primitive.
        return (tag & 0x20) != 0;
    }

    public byte[] getBytes() throws IOException {
        // Opens the file anew on each call, so the file must still exist at filePath.
        RandomAccessFile file = new RandomAccessFile(filePath, "r");
        try {
            // Covers the whole element, including the tag and length octets. The int cast limits
            // one element to under 2 GB.
            byte[] bytes = new byte[(int) (end - offset)];
            file.seek(offset);
            file.readFully(bytes);
            return bytes;
        } finally {
            file.close();
        }
    }
}
