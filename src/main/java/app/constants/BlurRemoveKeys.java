/*
 * Offers the blur and remove keys through static getters, so callers need no object; instance
 * exists, but neither getter uses it.
 */
package app.constants;

/**
 * Blur and remove keys.
 */
public final class BlurRemoveKeys {
    private BlurRemoveKeys() {}

    public static final BlurRemoveKeys instance = new BlurRemoveKeys();

    private static final String blur = "blur";
    private static final String remove = "remove";

    public static String getBlur() { return blur; }

    public static String getRemove() { return remove; }

}
