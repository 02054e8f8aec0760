/*
 * Supplies the home and alone strings through getters on one shared INSTANCE, the only instance
 * the private constructor allows.
 */
package app.constants;

// home / alone 模式 key。
public final class HomeAloneKeys {
    public static final HomeAloneKeys INSTANCE = new HomeAloneKeys();

    private static final String home = "home";
    private static final String alone = "alone";

    private HomeAloneKeys() {
    }

    public final String getHome() {
        return home;
    }

    public final String getAlone() {
        return alone;
    }
}
