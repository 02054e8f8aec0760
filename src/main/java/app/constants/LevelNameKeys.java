/*
 * Holds eight capitalised level-name strings on the shared INSTANCE, and six of them have getters
 * that return each string unchanged.
 */
package app.constants;

// 等级名称 key。
public final class LevelNameKeys {
    public static final LevelNameKeys INSTANCE = new LevelNameKeys();

    private static final String gold = "Gold";
    private static final String silver = "Silver";
    /**
     * Copper and Developing have no getter, so code outside this class cannot read these two
     * values.
     */
    private static final String copper = "Copper";
    private static final String legend = "Legend";
    private static final String advanced = "Advanced";
    private static final String developing = "Developing";
    private static final String platinum = "Platinum";
    private static final String diamond = "Diamond";

    private LevelNameKeys() {
    }

    public final String getGold() {
        return gold;
    }

    public final String getSilver() {
        return silver;
    }

    public final String getLegend() {
        return legend;
    }

    public final String getAdvanced() {
        return advanced;
    }

    public final String getPlatinum() {
        return platinum;
    }

    public final String getDiamond() {
        return diamond;
    }
}
