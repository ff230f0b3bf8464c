/*
 * Fills 8 bytes from a new SecureRandom on construction; the getter and setter share the array
 * itself without copying.
 */
package app.crypto;

import java.security.SecureRandom;

public class RandomBytes
{
    public byte[] bytes = new byte[8];

    public RandomBytes()
    {
        SecureRandom r = new SecureRandom();
        r.nextBytes(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
