/*
 * Keeps event key strings for rating, signing in and the lucky wheel, all read through instance
 * getters on INSTANCE.
 */
package app.constants;

public final class EventKeys {

    public static final EventKeys INSTANCE = new EventKeys();

    // 评分
    private static final String RATE_US_KEY = "rateUs";

    // 签到
    private static final String SIGN_IN_KEY = "signIn";

    private static final int THRESHOLD = 6;

    // 幸运转盘
    private static final String LUCKY_WHEEL_KEY = "luckyWheel";

    private EventKeys() {
    }

    public final String getLuckyWheelKey() {
        return LUCKY_WHEEL_KEY;
    }

    public final String getRateUsKey() {
        return RATE_US_KEY;
    }

    /**
     * Returns "signIn" with a capital I, and String.equals is case-sensitive, so "signin" does not
     * match.
     */
    public final String getSignInKey() {
        return SIGN_IN_KEY;
    }
}
