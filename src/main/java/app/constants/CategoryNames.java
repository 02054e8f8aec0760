/*
 * Names ten categories and exposes each name twice: as an instance getter reached through
 * INSTANCE, such as getBank(), and as a static getter with a Name suffix, such as getBankName(),
 * that returns the very same constant. Every value starts with a capital letter, and String.equals
 * is case-sensitive, so "bank".equals(CategoryNames.getBankName()) is false.
 */
package app.constants;

public final class CategoryNames {

    public static final CategoryNames INSTANCE = new CategoryNames();

    /** 默认 */
    private static final String DEFAULT = "Default";

    /** 默认克隆 */
    private static final String CLONE_DEFAULT = "CloneDefault";

    /** Settings */
    private static final String SETTINGS = "Settings";

    /** E-Mail */
    private static final String EMAIL = "E-Mail";

    /** 旅行 */
    private static final String TRAVEL = "Travel";

    /** 笔记 */
    private static final String NOTES = "Notes";

    /** 游戏 */
    private static final String GAMES = "Games";

    /** 银行 */
    private static final String BANK = "Bank";

    /** 天气 */
    private static final String WEATHER = "Weather";

    /** 安全 */
    private static final String SECURITY = "Security";

    /**
     * Private constructor: other classes use INSTANCE for the instance getters or call the static
     * Name getters on the class.
     */
    private CategoryNames() { }

    public final String getDefault() {
        return DEFAULT;
    }

    public final String getCloneDefault() {
        return CLONE_DEFAULT;
    }

    public final String getSettings() {
        return SETTINGS;
    }

    /**
     * The value keeps its hyphen and capital M, "E-Mail", so it equals neither "Email" nor
     * "email".
     */
    public final String getEmail() {
        return EMAIL;
    }

    public final String getTravel() {
        return TRAVEL;
    }

    public final String getNotes() {
        return NOTES;
    }

    public final String getGames() {
        return GAMES;
    }

    public final String getBank() {
        return BANK;
    }

    public final String getWeather() {
        return WEATHER;
    }

    public final String getSecurity() {
        return SECURITY;
    }

    /**
     * Static twin of getBank(); both return the BANK field itself, so their results are the same
     * String object.
     */
    public static String getBankName() {
        return BANK;
    }

    public static String getCloneDefaultName() {
        return CLONE_DEFAULT;
    }

    public static String getDefaultName() {
        return DEFAULT;
    }

    public static String getEmailName() {
        return EMAIL;
    }

    public static String getGamesName() {
        return GAMES;
    }

    public static String getNotesName() {
        return NOTES;
    }

    public static String getSecurityName() {
        return SECURITY;
    }

    public static String getSettingsName() {
        return SETTINGS;
    }

    public static String getTravelName() {
        return TRAVEL;
    }

    public static String getWeatherName() {
        return WEATHER;
    }
}
