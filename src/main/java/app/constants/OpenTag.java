/*
 * Holds a single open_1 key string, read through OpenTag.INSTANCE.getOpen1Key().
 */
package app.constants;

// open 标记
public final class OpenTag {

    public static final OpenTag INSTANCE = new OpenTag();

    private static final String OPEN_1_KEY = "open_1";

    private OpenTag() {
    }

    public final String getOpen1Key() {
        return OPEN_1_KEY;
    }
}
