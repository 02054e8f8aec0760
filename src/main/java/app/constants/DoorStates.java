/*
 * Provides the open and close strings through static getters; close() returns the same value as
 * getClose(), so either call gives identical text.
 */
package app.constants;

/**
 * Open and close state values.
 */
public final class DoorStates {
    private DoorStates() {}

    public static final DoorStates instance = new DoorStates();

    private static final String open = "open";
    private static final String close = "close";

    public static String getClose() { return close; }

    public static String getOpen() { return open; }

    public static String close() {
        return close;
    }
}
