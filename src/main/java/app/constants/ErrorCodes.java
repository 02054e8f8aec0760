/*
 * Holds the negative integer codes -1001 and -1002, each returned by its own getter on the shared
 * INSTANCE.
 */
package app.constants;

// 代码常量 -1001 与 -1002。
public final class ErrorCodes {
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    private static final int code1001 = -1001;
    private static final int code1002 = -1002;

    private ErrorCodes() {
    }

    public final int getCode1001() {
        return code1001;
    }

    public final int getCode1002() {
        return code1002;
    }
}
