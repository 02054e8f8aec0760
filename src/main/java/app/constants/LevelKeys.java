/*
 * Supplies the level strings "1" and "5" through getters on the shared INSTANCE, plus a public
 * count of 8.
 */
package app.constants;

// 等级取值 "1" 与 "5"。
public final class LevelKeys {
    public static final LevelKeys INSTANCE = new LevelKeys();

    private static String levelFive = "5";
    private static String levelOne = "1";
    public static final int maxCount = 8;

    private LevelKeys() {
    }

    public final String getLevelOne() {
        return levelOne;
    }

    public final String getLevelFive() {
        return levelFive;
    }
}
