package app.constants;

/**
 * Product keys.
 */
public final class WalletProductKeys {
    private WalletProductKeys() {}

    public static final WalletProductKeys instance = new WalletProductKeys();

    /**
     * Coins, VIP, Guard and IMProductWindow are capitalized, while royalPass is camel-case.
     */
    private static final String coins = "Coins";
    private static final String vip = "VIP";
    private static final String guard = "Guard";
    private static final String royalPass = "royalPass";
    private static final String imProductWindow = "IMProductWindow";
    /**
     * Same text as NotifyKeys' banner tag.
     */
    private static final String bannerKey = "banner";

    public final String getCoins() { return coins; }

    public final String getGuard() { return guard; }

    public final String getImProductWindow() { return imProductWindow; }

    public final String getRoyalPass() { return royalPass; }

    public final String getVip() { return vip; }

}
