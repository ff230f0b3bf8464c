/*
 * Mutable pair of a validity flag and a length, defaulting to false and 0.
 */
package app.crypto;

public class StatusFlags 
{
    public boolean valid;
    public int length;
}
