package app.crypto.sm2;

import crypto.util.BigIntegers;
import crypto.util.ByteUtils;

import java.math.BigInteger;

public class Sm2Digest {

    /**
     * Computes SM3(ENTL || ID || a || b || Gx || Gy || Wx || Wy). Wx and Wy must each hold at
     * least 32 bytes.
     */
    public static byte[] hashZ(byte[] Wx, byte[] Wy, byte[] id) {
        byte[] idb;

        // "1234567812345678" the default id of SM2
        if (id == null || id.length == 0) {
            id = new byte[]{49, 50, 51, 52, 53, 54, 55, 56, 49, 50, 51, 52, 53,
                    54, 55, 56};
        }
        // ENTL is the ID length in bits, e.g. 16 bytes gives 128. Only the two low bytes are kept,
        // so IDs longer than 8191 bytes would wrap.
        idb = ByteUtils.intToLittleEndianBytes(8 * id.length);
        byte[] input = new byte[2 + id.length + 32 * 6];
        // Swaps the first two bytes of intToBytes, which assumes that helper puts the low byte
        // first.
        input[0] = idb[1];
        input[1] = idb[0];
        byte[] c_a = Sm2Params.getCurveAAsBytes();
        byte[] c_b = Sm2Params.getCurveBAsBytes();

        byte[] g_x = Sm2Params.getBasePointXBytes();
        byte[] g_y = Sm2Params.getBasePointYBytes();
        System.arraycopy(id, 0, input, 2, id.length);
        int offset = 2 + id.length;
        System.arraycopy(c_a, 0, input, offset, 32);
        offset = offset + 32;
        System.arraycopy(c_b, 0, input, offset, 32);
        offset = offset + 32;
        System.arraycopy(g_x, 0, input, offset, 32);
        offset = offset + 32;
        System.arraycopy(g_y, 0, input, offset, 32);

        offset = offset + 32;
        System.arraycopy(Wx, 0, input, offset, 32);
        offset = offset + 32;
        System.arraycopy(Wy, 0, input, offset, 32);
        SM3Digest sm3 = new SM3Digest();
        sm3.update(input, 0, input.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        return out;
    }

    /**
     * compute Z; a null or empty id falls back to the default id "1234567812345678"
     *
     * @param pubX The X parts of the public key.
     * @param pubY The Y parts of the public key.
     * @param id   The user's id.
     * @return The 32 bytes of Z.
     */
    public static byte[] computeZDefault(BigInteger pubX, BigInteger pubY, byte[] id) {
        return Sm2Digest.computeZ(pubX, pubY, id);
    }

    /**
     * compute Z with the user's ID, which can be null
     *
     * @param Wx The X parts of the public key.
     * @param Wy The Y parts of the public key.
     * @param id The user's id. If <code>null</code> or empty, the default id
     *           "1234567812345678" is used.
     * @return The 32 bytes of Z.
     */
    public static byte[] computeZ(BigInteger Wx, BigInteger Wy, byte[] id) {
        return Sm2Digest.hashZ(BigIntegers.toUnsignedBytes(Wx), BigIntegers
                .toUnsignedBytes(Wy), id);
    }
}
