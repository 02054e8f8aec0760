/*
 * Holds the onlyCount and other keys; only onlyCount is exposed, through getOnlyCount on the
 * single shared instance.
 */
package app.constants;

/**
 * Only-count and other keys.
 */
public final class OnlyCountKeys {
    private OnlyCountKeys() {}

    public static final OnlyCountKeys instance = new OnlyCountKeys();

    private static final String onlyCount = "onlyCount";
    private static final String other = "other";

    public final String getOnlyCount() { return onlyCount; }

}
