package crypto.util;

/**
 * A helper class to rotate 32-bit ints
 */
public class IntBits{
    /**
     * Java masks shift distances to 5 bits, so y = 0 returns x and y of 32 or more acts as y mod
     * 32.
     */
    public static int rotateLeft(final int x, final int y) {
        return (x << y) | (x >>> (Integer.SIZE - y));
    }
}
