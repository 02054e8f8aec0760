/*
 * Gives the wallet product keys. coins, vip and imProductWindow are public constants. Coins, VIP
 * and royalPass are also returned by static getters, while Guard and IMProductWindow come through
 * instance getters.
 */
package app.constants;

/**
 * Product keys.
 */
public final class WalletProductKeys {
    private WalletProductKeys() {}

    public static final WalletProductKeys instance = new WalletProductKeys();

    public static final String coins = "Coins";
    public static final String vip = "VIP";
    private static final String guard = "Guard";
    private static final String royalPass = "royalPass";
    public static final String imProductWindow = "IMProductWindow";
    private static final String bannerKey = "banner";

    public static String getCoins() { return coins; }

    public final String getGuard() { return guard; }

    public final String getImProductWindow() { return imProductWindow; }

    public static String getRoyalPass() { return royalPass; }

    public static String getVip() { return vip; }

    public static String getCountDown() {
        // Returns a literal with no backing field, so the text lives only in this method;
        // momentsUnlockSource works the same way.
        return "countDown";
    }

    public static String momentsUnlockSource() {
        return "momentsUnlock";
    }
}
