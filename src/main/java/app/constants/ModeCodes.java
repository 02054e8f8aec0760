/*
 * Holds the integer mode codes 2, 3, 4 and 0, each returned by its own getter on the shared
 * INSTANCE; PageModeCodes holds the same 0 and 2 values.
 */
package app.constants;

// 模式代码 0、2、3、4。
public final class ModeCodes {
    public static final ModeCodes INSTANCE = new ModeCodes();

    private static final int mode2 = 2;
    private static final int mode3 = 3;
    private static final int mode4 = 4;
    private static final int mode0 = 0;

    private ModeCodes() {
    }

    public final int getMode2() {
        return mode2;
    }

    public final int getMode3() {
        return mode3;
    }

    public final int getMode4() {
        return mode4;
    }

    public final int getMode0() {
        return mode0;
    }
}
