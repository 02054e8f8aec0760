package app.constants;

/**
 * Live and call mode keys.
 */
public final class LiveCallKeys {
    private LiveCallKeys() {}

    public static final Values instance = new Values();

    /**
     * Same text as LiveKey's live value, so either getter returns an equal string.
     */
    private static final String live = "live";
    private static final String call = "call";

    public static String getLive() { return live; }

    /**
     * What callers reach through {@code instance}.
     */
    public static final class Values {
        private Values() {
        }

        public final String getLive() {
            return LiveCallKeys.getLive();
        }
    }
}
