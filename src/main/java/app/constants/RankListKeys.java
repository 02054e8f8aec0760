/*
 * Supplies rank list keys and titles through final getters on the shared instance. Two values,
 * Best Couple and Gift wall, contain spaces, unlike the other keys.
 */
package app.constants;

/**
 * Couple keys and titles.
 */
public final class RankListKeys {
    private RankListKeys() {}

    public static final RankListKeys instance = new RankListKeys();

    private static final String girl = "girl";
    private static final String cp = "cp";
    private static final String boy = "boy";
    private static final String bestCouple = "Best Couple";
    private static final String newGirls = "newGirls";
    private static final String giftWall = "Gift wall";
    private static final String wins = "wins";
    private static final String points = "points";

    public final String getBoy() { return boy; }

    public final String getCp() { return cp; }

    public final String getGiftWall() { return giftWall; }

    public final String getGirl() { return girl; }

    public final String getNewGirls() { return newGirls; }

    public final String getPoints() { return points; }

    public final String getWins() { return wins; }

    /**
     * Returns the Best Couple title. The method name does not follow the field name, so search for
     * getAloneRankType when tracing where this value is used.
     */
    public final String getAloneRankType() {
        return bestCouple;
    }
}
