package app.asn1;

import app.codec.DerCodec;
import org.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

public class Asn1Encoder {

    public static byte[] encode(ASN1Encodable obj) throws IOException {
        return DerCodec.encode(obj);
    }
}
