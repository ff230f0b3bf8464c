/*
 * Static wrappers over the Bouncy Castle Base64 codec; two decoders first test input with
 * Base64Format.isBase64 and return the raw bytes instead of decoding when that test fails.
 */
package app.crypto.util;

import crypto.sm2.encoding.Base64Format;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Utils extends Base64 {

    /**
     * This encodes the whole array. The int result is passed through unchanged from the encoder.
     */
    public static int encodeTo(byte[] src,
                               OutputStream outputStream)
            throws IOException {

        return Base64.encode(src,0,src.length,outputStream);

    }

    /**
     * Encodes only the length bytes starting at offset instead of the whole array.
     */
    public static int encodeRangeTo(byte[] src,
                                    int offset,
                                    int length,
                                    OutputStream outputStream)
            throws IOException {

        return Base64.encode(src,offset,length,outputStream);

    }

    /**
     * 如果是base编码的就解码，否则直接返回原文
     */
    public static byte[] decodeIfEncoded(byte[] src){
        // When the check fails, the same array reference comes back, not a copy.
        if(Base64Format.isBase64(src)){
            return Base64.decode(src);
        }
        return src;

    }


    public static byte[] encodeBytes(byte[] src){
        return Base64.encode(src);
    }


    public static byte[] decodeString(String data)
    {
        // Non-Base64 input comes back as the string's bytes in the platform default charset.
        if(!Base64Format.isBase64(data.getBytes())){
            return data.getBytes();
        }
        // Only an initial capacity guess: 8 characters give 8 / 4 * 3 = 6 bytes, and the stream
        // grows if the output is larger.
        int length = data.length() / 4 * 3;
        ByteArrayOutputStream stream = new ByteArrayOutputStream(length);
        try
        {
            Base64.decode(data, stream);
        }
        catch (IOException e)
        {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }

        return stream.toByteArray();
    }


    /**
     * Unlike decodeString, decodes straight away without the Base64 check.
     */
    public static int decodeStringTo(String src,
                               OutputStream outputStream) throws IOException {
        return Base64.decode(src, outputStream);
    }

}
