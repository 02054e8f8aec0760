/*
 * Names the integers 0, 1 and 2 and returns them from final getters on the shared instance;
 * IndexValues holds the same values and also 3 to 5.
 */
package app.constants;

/**
 * Integer constants zero to two.
 */
public final class SmallIndexes {
    private SmallIndexes() {}

    public static final SmallIndexes instance = new SmallIndexes();

    private static final int indexZero = 0;
    private static final int indexOne = 1;
    private static final int indexTwo = 2;

    public final int getIndexTwo() { return indexTwo; }

    public final int getIndexZero() { return indexZero; }

    public final int getIndexOne() { return indexOne; }

}
