/*
 * Detection mode bits; MODE_STANDARD is 0x01|0x02, so it always contains MODE_FAST.
 */
package app.liveness.api;

public final class DetectMode {

    public static final int MODE_FAST = 0x01;
    public static final int MODE_STANDARD = MODE_FAST | 0x02;
    public static final int MODE_ACCURATE = 0x04;
}
