/*
 * Supplies the single onlineRemind key string through a getter on the shared INSTANCE.
 */
package app.constants;

// 在线提醒 key。
public final class OnlineRemindKeys {
    public static final OnlineRemindKeys INSTANCE = new OnlineRemindKeys();

    private static final String onlineRemind = "onlineRemind";

    private OnlineRemindKeys() {
    }

    public final String getOnlineRemind() {
        return onlineRemind;
    }
}
