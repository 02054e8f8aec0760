/*
 * Gives the live key as a public constant and through getLive on instance.
 */
package app.constants;

/**
 * Live identifier key.
 */
public final class LiveKey {
    private LiveKey() {}

    public static final LiveKey instance = new LiveKey();

    public static final String live = "live";

    public final String getLive() { return live; }

}
