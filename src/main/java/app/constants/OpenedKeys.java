/*
 * Supplies the opened state string, both as a public constant and through an INSTANCE getter.
 */
package app.constants;

// 开启状态 key。
public final class OpenedKeys {
    public static final OpenedKeys INSTANCE = new OpenedKeys();

    public static final String opened = "opened";

    private OpenedKeys() {
    }

    public final String getOpened() {
        return opened;
    }
}
