/*
 * Defines the "live" source string, read through INSTANCE. ContentTypes and ProfileKeys also use
 * "live".
 */
package app.constants;

//直播标记
public final class LiveTag {

    public static final LiveTag INSTANCE = new LiveTag();

    // 直播
    private static final String LIVE_SOURCE = "live";

    private LiveTag() {
    }

    public final String getLiveSource() {
        return LIVE_SOURCE;
    }
}
