package app.constants;

/**
 * Wealth level and reward task keys.
 */
public final class RankKeys2 {
    private RankKeys2() {}

    public static final RankKeys2 instance = new RankKeys2();

    /**
     * Both values are PascalCase, so matching them needs the same capitalization.
     */
    private static final String wealthLevel = "WealthLevel";
    private static final String rewardTask = "RewardTask";

    public final String getRewardTask() { return rewardTask; }

    public final String getWealthLevel() { return wealthLevel; }

}
