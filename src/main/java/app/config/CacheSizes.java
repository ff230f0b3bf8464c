/*
 * Byte sizes written as megabyte counts shifted left 20 bits, so 5 << 20 = 5,242,880.
 */
package app.config;

public class CacheSizes {

    /**
     * Not final, so it can be reassigned at run time.
     */
    public static int cacheSizeSmall = 5 << 20;

    public final static int cacheSizeLarge = 50 << 20;

    public final static int cacheSizeMedium = 51 << 20;

    public final static int cacheSizeMediumPlus = 51 << 20;

    public final static int cacheSizeHuge = 55 << 20;


}
