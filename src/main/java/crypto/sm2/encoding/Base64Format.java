/*
 * Checks and cleans Base64 text held as bytes: isBase64 accepts the alphabet, padding and
 * whitespace, and normalize strips that whitespace.
 */
package crypto.sm2.encoding;

import java.io.ByteArrayOutputStream;

public class Base64Format {

    public static boolean isBase64(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        for (byte b : data) {
            // Only the character set is checked, not where '=' falls or whether the length is a
            // multiple of four.
            boolean ok = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                    || b == '+' || b == '/' || b == '=' || isSpace(b);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static byte[] normalize(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (byte b : data) {
            if (!isSpace(b)) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static boolean isSpace(byte b) {
        return b == '\r' || b == '\n' || b == ' ' || b == '\t';
    }
}
