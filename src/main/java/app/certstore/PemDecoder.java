/*
 * Extracts the Base64 bodies of PEM blocks from text and concatenates their decoded bytes. This
 * gives the DER of several certificates one after another, in the form CertificateFiles.parse
 * reads.
 */
package app.certstore;

import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PemDecoder {

    /**
     * Decodes every "-----BEGIN ...-----" block of the text and returns their DER bytes one after another.
     */
    public static byte[] decode(String pem) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder block = null;
        // Splits on LF or CRLF, and each line is trimmed, so indentation and stray CRs do not
        // reach the Base64 decoder.
        for (String line : pem.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("-----BEGIN")) {
                // A new BEGIN line discards any block that was not yet closed.
                block = new StringBuilder();
            } else if (line.startsWith("-----END")) {
                // An END line without an open block is ignored, and lines outside blocks are never
                // collected.
                if (block != null) {
                    out.write(Base64.decode(block.toString()));
                }
                block = null;
            } else if (block != null) {
                block.append(line);
            }
        }
        // A text with no blocks, or with only empty ones, produces no bytes and is rejected.
        if (out.size() == 0) {
            throw new IOException("no PEM block found");
        }
        return out.toByteArray();
    }
}
