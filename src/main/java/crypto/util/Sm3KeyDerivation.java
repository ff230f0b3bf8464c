/*
 * Derives 32 bytes by hashing the input followed by a big-endian 32-bit counter of 1, using Bouncy
 * Castle's SM3Digest rather than app.crypto.sm2.SM3Digest.
 */
package crypto.util;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * this module derives a key as SM3(input || 0x00000001)
 *
 */
public class Sm3KeyDerivation {

    public static byte[] derive(byte[] input){
        byte[] counter= {0,0,0,1};

        SM3Digest sm3= new SM3Digest();
        // A null input throws NullPointerException at input.length.
        sm3.update(input,0,input.length);
        sm3.update(counter,0,counter.length);
        byte[] derived=new byte[32];
        sm3.doFinal(derived,0);

        return derived;
    }
}
