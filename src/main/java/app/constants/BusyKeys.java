/*
 * Supplies three state key strings through INSTANCE getters; busyNew is also public and can be
 * read straight from the class.
 */
package app.constants;

// 忙碌状态 key。
public final class BusyKeys {
    public static final BusyKeys INSTANCE = new BusyKeys();

    private static final String busy = "busy";
    private static final String rate = "rate";
    public static final String busyNew = "busy_new";

    private BusyKeys() {
    }

    public final String getBusy() {
        return busy;
    }

    public final String getRate() {
        return rate;
    }

    public final String getBusyNew() {
        return busyNew;
    }
}
