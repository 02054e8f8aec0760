/*
 * Supplies the single live key string through a getter on the shared INSTANCE.
 */
package app.constants;

// 直播 key。
public final class LiveKeys {
    public static final LiveKeys INSTANCE = new LiveKeys();

    private static final String live = "live";

    private LiveKeys() {
    }

    public final String getLive() {
        return live;
    }
}
