/*
 * Provides the two argument key names ARG_LIVE_DATA and ARG_LIVE_MORE through static getters, so
 * callers use the class name rather than instance.
 */
package app.constants;

/**
 * Live argument keys.
 */
public final class LiveArgKeys {
    private LiveArgKeys() {}

    public static final LiveArgKeys instance = new LiveArgKeys();

    private static final String argLiveData = "ARG_LIVE_DATA";
    private static final String argLiveMore = "ARG_LIVE_MORE";

    public static String getArgLiveData() { return argLiveData; }

    public static String getArgLiveMore() { return argLiveMore; }

}
