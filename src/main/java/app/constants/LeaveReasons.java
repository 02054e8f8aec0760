/*
 * Names the reasons a user left. getManuallyReason is static, while the other two getters are
 * instance methods on INSTANCE.
 */
package app.constants;

// 退出原因
public final class LeaveReasons {

    public static final LeaveReasons INSTANCE = new LeaveReasons();

    // 手动
    private static final String MANUALLY_REASON = "manually";

    // back1v1，退出1v1
    private static final String BACK_1V1_REASON = "back1v1";

    // appBackground，app退到后台
    private static final String APP_BACKGROUND_REASON = "appBackground";

    private LeaveReasons() {
    }

    public final String getAppBackgroundReason() {
        return APP_BACKGROUND_REASON;
    }

    public final String getBack1v1Reason() {
        return BACK_1V1_REASON;
    }

    /**
     * Static, so no INSTANCE is needed: LeaveReasons.getManuallyReason().
     */
    public static String getManuallyReason() {
        return MANUALLY_REASON;
    }
}
