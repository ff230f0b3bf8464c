/*
 * Converts between ints or longs and 4- or 8-byte arrays; the big-endian forms reverse the
 * little-endian ones.
 */
package crypto.util;

public class ByteUtils{
    public static byte[] longToLittleEndianBytes(long v) {
        byte[] bs = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Byte i takes bits 8i..8i+7; the mask drops the sign extension from the shift.
            bs[i] = (byte) ((((long) (0xff)) & (v >> (i * 8))));
        }
        return bs;
    }


    public static byte[] intToBigEndianBytes(int v) {
        return reverseBytes(intToLittleEndianBytes(v));
    }

    /**
     * Reverses the whole array and reads its first four bytes, so the int comes from the last four
     * input bytes; for example, 12 34 56 78 gives 0x12345678.
     */
    public static int bigEndianBytesToInt(byte[] bs) {

        return littleEndianBytesToInt(reverseBytes(bs));
    }

    /**
     * Needs at least four bytes; bs[0] is the least significant byte.
     */
    public static int littleEndianBytesToInt(byte[] bs) {
        int i = 0;
        i |= (bs[0] & 0xff) << (0 * 8);
        i |= (bs[1] & 0xff) << (1 * 8);
        i |= (bs[2] & 0xff) << (2 * 8);
        i |= (bs[3] & 0xff) << (3 * 8);
        return i;
    }


    public static byte[] longToBigEndianBytes(long v) {
        return reverseBytes(longToLittleEndianBytes(v));
    }

    /**
     * Returns a new array and leaves the input unchanged.
     */
    public static byte[] reverseBytes(byte[] bs) {
        byte[] res = new byte[bs.length];
        for (int i = 0; i < res.length; i++) {
            res[i] = bs[res.length - i - 1];
        }
        return res;
    }

    public static byte[] intToLittleEndianBytes(int v)
    {
        return new byte[] {
                (byte) ((v >> (8 * 0)) & 0xff),
                (byte) ((v >> (8 * 1)) & 0xff),
                (byte) ((v >> (8 * 2)) & 0xff),
                (byte) ((v >> (8 * 3)) & 0xff)
        };
    }
}
