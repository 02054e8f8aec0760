/*
 * Gives the count and remove action keys through final getters on the single instance; the private
 * constructor stops any other object being made.
 */
package app.constants;

/**
 * Count and remove action keys.
 */
public final class CountActionKeys {
    private CountActionKeys() {}

    public static final CountActionKeys instance = new CountActionKeys();

    private static final String countKey = "count";
    private static final String removeKey = "remove";

    public final String getCountKey() { return countKey; }

    public final String getRemoveKey() { return removeKey; }

}
