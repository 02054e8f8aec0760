/*
 * Offers the Living and LiveEnd stream states through static getters; both values start with a
 * capital letter.
 */
package app.constants;

/**
 * Live stream states.
 */
public final class LiveStates {
    private LiveStates() {}

    public static final LiveStates instance = new LiveStates();

    private static final String living = "Living";
    private static final String liveEnd = "LiveEnd";

    public static String getLiveEnd() { return liveEnd; }

    public static String getLiving() { return living; }

}
