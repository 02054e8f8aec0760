/*
 * Names the integers 0 through 5 and returns them from final getters on the shared instance. The
 * fields are private compile-time constants, so each getter always returns a fixed value.
 */
package app.constants;

/**
 * Integer constants zero to five.
 */
public final class IndexValues {
    private IndexValues() {}

    public static final IndexValues instance = new IndexValues();

    /**
     * Each field equals the number in its name, so getIndexThree() returns 3. The getters below
     * are declared out of numeric order.
     */
    private static final int indexZero = 0;
    private static final int indexOne = 1;
    private static final int indexTwo = 2;
    private static final int indexThree = 3;
    private static final int indexFour = 4;
    private static final int indexFive = 5;

    public final int getIndexFive() { return indexFive; }

    public final int getIndexOne() { return indexOne; }

    public final int getIndexThree() { return indexThree; }

    public final int getIndexZero() { return indexZero; }

    public final int getIndexFour() { return indexFour; }

    public final int getIndexTwo() { return indexTwo; }

}
