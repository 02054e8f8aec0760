package app.constants;

/**
 * Live and call mode keys.
 */
public final class LiveCallKeys {
    private LiveCallKeys() {}

    public static final LiveCallKeys instance = new LiveCallKeys();

    /**
     * Same text as LiveKey's live value, so either getter returns an equal string.
     */
    private static final String live = "live";
    private static final String call = "call";

    public final String getLive() { return live; }

}
