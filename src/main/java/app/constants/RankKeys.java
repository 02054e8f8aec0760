/*
 * Supplies daily, weekly and all rank key strings through getters on the shared INSTANCE; unlike
 * PeriodKeys, these values are camel-case words, not upper case.
 */
package app.constants;

// 排行榜周期 key。
public final class RankKeys {
    public static final RankKeys INSTANCE = new RankKeys();

    private static final String dailyRank = "dailyRank";
    private static final String weeklyRank = "weeklyRank";
    private static final String allRank = "allRank";

    private RankKeys() {
    }

    public final String getDailyRank() {
        return dailyRank;
    }

    public final String getWeeklyRank() {
        return weeklyRank;
    }

    public final String getAllRank() {
        return allRank;
    }
}
