/*
 * Holds the integer codes 2 and 0, returned by getters on the shared INSTANCE; both values match
 * those in ModeCodes.
 */
package app.constants;

// 模式代码 0 与 2。
public final class PageModeCodes {
    public static final PageModeCodes INSTANCE = new PageModeCodes();

    private static final int modeTwo = 2;
    private static final int modeZero = 0;

    private PageModeCodes() {
    }

    public final int getModeTwo() {
        return modeTwo;
    }

    public final int getModeZero() {
        return modeZero;
    }
}
