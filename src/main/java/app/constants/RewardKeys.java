/*
 * Keeps reward key strings, reachable through the static getCoinsKey, the coinsKey field, or the
 * nested Values object in instance, whose getters return the same fields.
 */
package app.constants;

public final class RewardKeys {

    public static final RewardKeys INSTANCE = new RewardKeys();

    // 金币
    private static final String COINS_KEY = "coins";

    // 免费礼物
    private static final String FREE_GIFT_KEY = "freeGift";

    private RewardKeys() {
    }

    public static String getCoinsKey() {
        return COINS_KEY;
    }

    public final String getFreeGiftKey() {
        return FREE_GIFT_KEY;
    }

    /**
     * A Values object, not a RewardKeys; INSTANCE is the RewardKeys object and carries the
     * instance getFreeGiftKey.
     */
    public static final Values instance = new Values();

    public static final String coinsKey = COINS_KEY;

    /**
     * What callers reach through {@code instance}.
     */
    public static final class Values {
        private Values() {
        }

        public final String getCoinsKey() {
            return RewardKeys.getCoinsKey();
        }

        /**
         * Reads the outer private FREE_GIFT_KEY directly, which a nested class may do.
         */
        public final String getFreeGiftKey() {
            return FREE_GIFT_KEY;
        }
    }
}
