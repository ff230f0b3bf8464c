/*
 * Holds three BigInteger values in public fields, with no behavior or checks.
 */
package app.crypto.sm2;

import java.math.BigInteger;

public class Sm2Triple {
    public BigInteger first;
    public BigInteger second;
    public BigInteger third;
}
