package crypto.util;

import d.a.g.a.f.o0.u;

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

        u m_f= new u();
        m_f.a(global,0,global.length);
        m_f.a(bit_white,0,bit_white.length);
        byte[] by=new byte[32];
        m_f.a(by,0);

        return by;
    }
}
