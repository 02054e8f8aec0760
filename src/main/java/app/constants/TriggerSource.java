/*
 * Provides trigger source strings through instance getters on INSTANCE, a static autoSource copy
 * and a static getStopReason.
 */
package app.constants;

// 触发来源
public final class TriggerSource {

    public static final TriggerSource INSTANCE = new TriggerSource();

    // 自动触发
    private static final String AUTO_SOURCE = "auto";

    // 用户触发
    private static final String USER_SOURCE = "user";

    private TriggerSource() {
    }

    public final String getAutoSource() {
        return AUTO_SOURCE;
    }

    public final String getUserSource() {
        return USER_SOURCE;
    }

    /**
     * Returns an inline literal with no constant field behind it, and is static, unlike the two
     * source getters.
     */
    public static String getStopReason() {
        return "stop";
    }

    public static final String autoSource = AUTO_SOURCE;
}
