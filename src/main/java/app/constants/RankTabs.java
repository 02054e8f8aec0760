/*
 * Provides the rank and audience tab identifiers. Both are read through instance getters on
 * RankTabs.INSTANCE because the constructor is private.
 */
package app.constants;

public final class RankTabs {

    public static final RankTabs INSTANCE = new RankTabs();

    // 排行榜标识
    private static final String RANK_TAB = "rank";

    // 观众榜标识
    private static final String AUDIENCE_TAB = "audience";

    private RankTabs() {
    }

    public final String getAudienceTab() {
        return AUDIENCE_TAB;
    }

    public final String getRankTab() {
        return RANK_TAB;
    }
}
