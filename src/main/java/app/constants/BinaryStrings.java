/*
 * Gives the strings 0 and 1 through final getters on the shared instance; the private constructor
 * allows no other object.
 */
package app.constants;

public final class BinaryStrings {
    private BinaryStrings() {}

    public static final BinaryStrings instance = new BinaryStrings();

    private static final String zeroString = "0";
    private static final String oneString = "1";

    public final String getOneString() { return oneString; }

    public final String getZeroString() { return zeroString; }

}
