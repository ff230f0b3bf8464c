package crypto.util;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * this module derives a key as SM3(input || 0x00000001)
 *
 */
public class Sm3KeyDerivation {

    /**
     * The input is followed by the four bytes 00 00 00 01; the output is 32 bytes.
     */
    public static byte[] derive(byte[] global){
        byte[] bit_white= {0,0,0,1};

        SM3Digest m_f= new SM3Digest();
        m_f.update(global,0,global.length);
        m_f.update(bit_white,0,bit_white.length);
        byte[] by=new byte[32];
        m_f.doFinal(by,0);

        return by;
    }
}
