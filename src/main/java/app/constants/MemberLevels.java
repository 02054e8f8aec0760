/*
 * Lists the level numbers 1 to 3 and the names bronze, silver and golden, though nothing here maps
 * one set to the other. The numbers come from instance getters and the names come from static
 * getters.
 */
package app.constants;

/**
 * Level numbers and level names.
 */
public final class MemberLevels {
    private MemberLevels() {}

    public static final MemberLevels instance = new MemberLevels();

    private static final int levelOne = 1;
    private static final int levelTwo = 2;
    private static final int levelThree = 3;
    /**
     * bronze and silver are public compile-time constants, so callers that read them directly have
     * the text inlined; golden is private and can only be read through getGolden.
     */
    public static final String bronze = "bronze";
    public static final String silver = "silver";
    private static final String golden = "golden";
    private static final String emptyLevel = "";

    public static String getBronze() { return bronze; }

    public static String getGolden() { return golden; }

    public final int getLevelTwo() { return levelTwo; }

    public final String getEmptyLevel() { return emptyLevel; }

    public final int getLevelThree() { return levelThree; }

    public static String getSilver() { return silver; }

    public final int getLevelOne() { return levelOne; }

}
