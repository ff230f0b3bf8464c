/*
 * Parses the element tree of an enveloped-data file from disk, keeping only offsets, so large
 * encrypted contents are never read into memory. parse must be called first; until then root,
 * header and body are null. It reads the tree recursively from offset 0, then walks ContentInfo,
 * [0], EnvelopedData to find the recipientInfos SET and the element right after it.
 */
package app.content;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the element tree of an enveloped-data file (ContentInfo holding [0] EnvelopedData) without loading the
 * contents: the header is the recipientInfos SET, the body the EncryptedContentInfo that follows it.
 */
public class ContentParser {
    public File file;
    public ContentNode root;
    public ContentNode header;
    public ContentNode body;

    public ContentParser(File file) {
        this.file = file;
    }

    public void parse() throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            root = read(in, 0);
        } finally {
            in.close();
        }
        // A ContentInfo needs the content type and the [0] content. With fewer children the file
        // is not treated as enveloped data.
        if (root.children.size() < 2) {
            throw new IOException("not an enveloped data file");
        }
        // The second child is the explicit [0] tag, and its first child is the EnvelopedData
        // SEQUENCE.
        ContentNode explicit = (ContentNode) root.children.get(1);
        ContentNode envelopedData = (ContentNode) explicit.children.get(0);
        // Stops one short of the end because the body is the element after the SET. The first SET
        // (tag 0x31) is taken as recipientInfos, since a version or [0] originatorInfo may come
        // before it.
        for (int i = 0; i + 1 < envelopedData.children.size(); i++) {
            ContentNode node = (ContentNode) envelopedData.children.get(i);
            if (node.tag == 0x31) {
                header = node;
                body = (ContentNode) envelopedData.children.get(i + 1);
                return;
            }
        }
        throw new IOException("no recipient infos in the enveloped data");
    }

    /**
     * Reads one element at offset and returns a node that covers it. Constructed elements are read
     * recursively, and each child starts where the previous one ended.
     */
    private ContentNode read(RandomAccessFile in, long offset) throws IOException {
        ContentNode node = new ContentNode();
        node.filePath = file.getPath();
        node.offset = offset;
        in.seek(offset);
        // The tag is taken as one byte.
        node.tag = in.readUnsignedByte();
        int first = in.readUnsignedByte();
        long length;
        // 0x80 means indefinite length, stored as -1; the contents then end at a 00 00
        // end-of-contents marker.
        if (first == 0x80) {
            length = -1;
        } else if ((first & 0x80) != 0) {
            // Long form: the low 7 bits give the number of length bytes, read big-endian. For
            // example, 0x82 0x01 0x00 gives 256.
            length = 0;
            for (int i = 0; i < (first & 0x7f); i++) {
                length = (length << 8) | in.readUnsignedByte();
            }
        } else {
            // Short form: the byte itself is the length, 0 to 127.
            length = first;
        }
        node.length = length;
        node.contentOffset = in.getFilePointer();
        // Primitive contents are skipped, not read; end is computed from the length alone.
        if (!node.isConstructed()) {
            if (length < 0) {
                throw new IOException("indefinite length on a primitive element");
            }
            node.end = node.contentOffset + length;
            return node;
        }
        long pos = node.contentOffset;
        // Definite lengths read children until the contents end. Indefinite lengths loop until the
        // 00 00 marker is found.
        while (length < 0 || pos < node.contentOffset + length) {
            in.seek(pos);
            // The second byte is read only when the first is 0. If the bytes are not a marker,
            // read seeks back to pos, so the checked bytes are parsed again as a child.
            if (length < 0 && in.readUnsignedByte() == 0 && in.readUnsignedByte() == 0) {
                pos += 2;
                break;
            }
            ContentNode child = read(in, pos);
            node.children.add(child);
            pos = child.end;
        }
        // For indefinite length, end includes the two marker bytes.
        node.end = pos;
        return node;
    }

    public ContentNode getHeader() {
        return header;
    }

    public ContentNode getBody() {
        return body;
    }
}
