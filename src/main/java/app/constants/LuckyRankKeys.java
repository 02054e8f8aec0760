/*
 * Supplies three capitalised rank key strings; two come from INSTANCE getters, while getLuckyRule
 * is static and is called on the class itself.
 */
package app.constants;

// 幸运排行榜类型 key。
public final class LuckyRankKeys {
    public static final LuckyRankKeys INSTANCE = new LuckyRankKeys();

    private static final String luckyRank = "LuckyRank";
    private static final String winningRecord = "WinningRecord";
    private static final String luckyRule = "LuckyRule";

    private LuckyRankKeys() {
    }

    public final String getLuckyRank() {
        return luckyRank;
    }

    public final String getWinningRecord() {
        return winningRecord;
    }

    public static String getLuckyRule() {
        return luckyRule;
    }
}
