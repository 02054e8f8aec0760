/*
 * Provides this-week and last-week period strings, each reachable through an instance getter on
 * INSTANCE or a public static copy.
 */
package app.constants;

// 时间周期
public final class WeekPeriods {

    public static final WeekPeriods INSTANCE = new WeekPeriods();

    // 本周
    private static final String THIS_WEEK_PERIOD = "thisWeek";

    // 上周
    private static final String LAST_WEEK_PERIOD = "lastWeek";

    private WeekPeriods() {
    }

    public final String getLastWeekPeriod() {
        return LAST_WEEK_PERIOD;
    }

    public final String getThisWeekPeriod() {
        return THIS_WEEK_PERIOD;
    }

    /**
     * Compile-time constants copied from private final literals, so both can serve as switch case
     * labels.
     */
    public static final String lastWeekPeriod = LAST_WEEK_PERIOD;

    public static final String thisWeekPeriod = THIS_WEEK_PERIOD;
}
