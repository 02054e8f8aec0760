/*
 * Supplies tab key strings through getters on the shared INSTANCE; four capitalised ones are also
 * public constants.
 */
package app.constants;

// Tab key。
public final class TabKeys {
    public static final TabKeys INSTANCE = new TabKeys();

    public static final String newTab = "New";
    public static final String hot = "Hot";
    public static final String star = "Star";
    public static final String lucky = "Lucky";
    /**
     * These last two are lower-case, unlike the capitalised tabs above, and can be read only
     * through getOther and getRecommendedNew.
     */
    private static final String other = "other";
    /**
     * The value uses an underscore, while the getter name is camel case.
     */
    private static final String recommendedNew = "recommended_new";

    private TabKeys() {
    }

    public final String getNewTab() {
        return newTab;
    }

    public final String getHot() {
        return hot;
    }

    public final String getStar() {
        return star;
    }

    public final String getLucky() {
        return lucky;
    }

    public final String getOther() {
        return other;
    }

    public final String getRecommendedNew() {
        return recommendedNew;
    }
}
