/*
 * Integer identifiers for symmetric cipher choices, one constant per cipher, so callers pass a
 * name rather than a bare number.
 */
package cfca.sadk.lib.crypto.jni;

public class JNISymAlg {
    public static final int NID_rc4 = 5;
    public static final int NID_des_ede3_ecb = 33;
    public static final int NID_des_ede3_cbc = 44;
    public static final int NID_ChinaSM4_CBC = 1134;
}
