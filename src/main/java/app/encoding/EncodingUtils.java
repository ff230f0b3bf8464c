/*
 * Byte helpers over DerCodec: DER encoding that throws only unchecked exceptions, and Base64
 * normalization applied only to input that looks like Base64.
 */
package app.encoding;

import app.codec.DerCodec;
import org.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

public class EncodingUtils {

    public static byte[] toByteArray(ASN1Encodable obj) {
        try {
            return DerCodec.encode(obj);
        } catch (IOException e) {
            // Turns the checked IOException into IllegalArgumentException, so callers need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] toByteArray(byte[] data) {
        // Input that is not Base64 comes back as the same array.
        return DerCodec.isBase64(data) ? DerCodec.normalize(data) : data;
    }
}
