/*
 * Holds upper-case period strings on the shared INSTANCE; only WEEKLY and ONCE have getters, so
 * DAILY cannot be read from outside this class.
 */
package app.constants;

// 周期 key。
public final class PeriodKeys {
    public static final PeriodKeys INSTANCE = new PeriodKeys();

    private static final String daily = "DAILY";
    private static final String weekly = "WEEKLY";
    private static final String once = "ONCE";

    private PeriodKeys() {
    }

    public final String getWeekly() {
        return weekly;
    }

    public final String getOnce() {
        return once;
    }
}
