package crypto.util;

import java.math.BigInteger;

/**
 * BigInteger utilities.
 */
public class BigIntegers
{
    /**
     * Return the passed in unsigned byte array as a non-negative BigInteger.
     * @param value unsigned bytes to be converted.
     * @return the value, or null if the input is null.
     */
    public static BigInteger fromUnsignedBytes(byte[] value)
    {
        // An empty array throws at value[0].
        if(value == null){
            return null;
        }
        // A zero byte is prepended when the top bit is set, so {0xFF} reads as 255 rather than -1.
        if(value[0] < 0){
            byte[] cp = new byte[value.length+1];
            cp[0] = (byte)0x00;
            System.arraycopy(value,0,cp,1,cp.length -1);
            value = cp;
        }
        return new BigInteger(value);
    }

    public static byte[] toUnsignedBytes(BigInteger value)
    {
        // Always 32 bytes, or null when the value does not fit.
        return toFixedLengthBytes(value, 32);
    }


    /**
     * Return a fixed-length unsigned byte array from the passed in BigInteger
     * @param value  value to be converted.
     * @param length fixed length of result.
     * @return a left-padded byte array of the specified size without the sign byte,
     *         or null if the value is null or does not fit.
     */
    public static byte[] toFixedLengthBytes(BigInteger value, int length)
    {
        if(value == null){
            return null;
        }
        byte[] bytes = new byte[length];
        byte[] valArray = value.toByteArray();
        // Have an unsigned expression of value
        if(valArray.length > length+1) {
            return null;
        }else if (valArray.length == length+1){
            if(valArray[0] == 0x00) {
                System.arraycopy(valArray, 1, bytes, 0, length);
            }else{
                return null;
            }
            return bytes;
        }else{
            // Shorter values are left-padded with zero bytes.
            int offest = length - valArray.length;
            System.arraycopy(valArray, 0, bytes, offest, valArray.length);
            return bytes;
        }
    }
}
