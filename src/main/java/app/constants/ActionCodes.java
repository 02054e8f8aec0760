/*
 * Holds the integer codes 37, 38 and 39 behind one shared INSTANCE; the private constructor stops
 * any other instance, so callers read the codes through INSTANCE getters.
 */
package app.constants;

// 整数代码常量 37、38、39。
public final class ActionCodes {
    public static final ActionCodes INSTANCE = new ActionCodes();

    private static final int code37 = 37;
    private static final int code38 = 38;
    private static final int code39 = 39;

    private ActionCodes() {
    }

    public final int getCode37() {
        return code37;
    }

    public final int getCode38() {
        return code38;
    }

    public final int getCode39() {
        return code39;
    }
}
