/*
 * Holds the marker values -1, -2 and -3, read through final getters on instance, together with a
 * public limit of 8.
 */
package app.constants;

/**
 * Negative marker values.
 */
public final class NegativeCounters {
    private NegativeCounters() {}

    public static final NegativeCounters instance = new NegativeCounters();

    public static final int limit = 8;

    /**
     * These fields are static but not final, so each getter returns whatever value the field holds
     * when it is called.
     */
    private static int countMinusOne = -1;
    private static int countMinusTwo = -2;
    private static int countMinusThree = -3;

    public final int getCountMinusTwo() { return countMinusTwo; }

    public final int getCountMinusThree() { return countMinusThree; }

    public final int getCountMinusOne() { return countMinusOne; }

}
