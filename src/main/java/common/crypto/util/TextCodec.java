/*
 * Converts bytes to and from standard Base64 text; decode rejects whitespace and characters
 * outside the alphabet.
 */
package common.crypto.util;

import java.util.Base64;

/**
 * 报文字段的字节与文本转换(Base64)
 */
public class TextCodec {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
