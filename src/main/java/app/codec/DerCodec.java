/*
 * Thin DER helpers: encode gives an object's DER bytes, decode parses bytes back into an ASN.1
 * object, and the Base64 checks delegate to Base64Format.
 */
package app.codec;

import crypto.sm2.encoding.Base64Format;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class DerCodec {

    public static byte[] encode(ASN1Encodable obj) throws IOException {
        return obj.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }

    public static ASN1Object decode(byte[] data) throws IOException {
        // Null input gives null instead of an exception; other input must hold one complete ASN.1
        // object.
        return data == null ? null : ASN1Primitive.fromByteArray(data);
    }

    public static byte[] normalize(byte[] data) {
        return Base64Format.normalize(data);
    }

    public static boolean isBase64(byte[] data) {
        return Base64Format.isBase64(data);
    }
}
