/*
 * Supplies the WealthLevel and RewardTask keys, both capitalized, through final getters on the
 * single shared instance made by the private constructor.
 */
package app.constants;

/**
 * Wealth level and reward task keys.
 */
public final class WealthTaskKeys {
    private WealthTaskKeys() {}

    public static final WealthTaskKeys instance = new WealthTaskKeys();

    private static final String wealthLevel = "WealthLevel";
    private static final String rewardTask = "RewardTask";

    public final String getRewardTask() { return rewardTask; }

    public final String getWealthLevel() { return wealthLevel; }

}
