/*
 * Supplies the connecting and calling strings, readable as public static constants or through
 * getters on the shared INSTANCE.
 */
package app.constants;

// 通话状态 key。
public final class CallStateKeys {
    public static final CallStateKeys INSTANCE = new CallStateKeys();

    public static final String connecting = "connecting";
    public static final String calling = "calling";

    private CallStateKeys() {
    }

    public final String getConnecting() {
        return connecting;
    }

    public final String getCalling() {
        return calling;
    }
}
