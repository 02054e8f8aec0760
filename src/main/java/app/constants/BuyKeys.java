/*
 * Gathers purchase-related key strings, offered through instance getters on INSTANCE and through
 * public static copies.
 */
package app.constants;

// 购买相关key
public final class BuyKeys {

    public static final BuyKeys INSTANCE = new BuyKeys();

    // 购买key
    private static String BUY_KEY = "buy";

    // love等级key
    private static String LOVE_LEVEL_KEY = "loveLevel";

    // 活动key
    private static String ACTIVITY_KEY = "activity";

    public static final int maxSize = 8;

    private BuyKeys() {
    }

    public final String getBuyKey() {
        return BUY_KEY;
    }

    public final String getLoveLevelKey() {
        return LOVE_LEVEL_KEY;
    }

    /**
     * Copied from the non-final BUY_KEY during class initialization, so buyKey is not a
     * compile-time constant and cannot serve as a switch case label.
     */
    public static final String buyKey = BUY_KEY;

    public static final String loveLevelKey = LOVE_LEVEL_KEY;
}
