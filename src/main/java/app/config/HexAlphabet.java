/*
 * Uppercase hex characters indexed by digit value 0 through 15; the field can be reassigned.
 */
package app.config;

public class HexAlphabet {

    //digit
    public static String digits = "0123456789ABCDEF";

}
