/*
 * Rotation flags sit in bits 8–9, one 0x100 step per quarter turn, clear of the DetectMode bits.
 */
package app.liveness.api;

public final class RotationFlag {

    public static final int ROTATION_0 = 0x00;
    public static final int ROTATION_90 = 0x100;
    public static final int ROTATION_180 = 0x200;
    public static final int ROTATION_270 = 0x300;
}
