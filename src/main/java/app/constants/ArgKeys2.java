package app.constants;

/**
 * Live argument keys.
 */
public final class ArgKeys2 {
    private ArgKeys2() {}

    public static final ArgKeys2 instance = new ArgKeys2();

    /**
     * Both keys share the ARG_LIVE_ prefix and differ only in the last word.
     */
    private static final String argLiveData = "ARG_LIVE_DATA";
    private static final String argLiveMore = "ARG_LIVE_MORE";

    public static String getArgLiveData() { return argLiveData; }

    public static String getArgLiveMore() { return argLiveMore; }

}
