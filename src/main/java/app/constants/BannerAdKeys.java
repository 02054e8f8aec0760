/*
 * Supplies three banner-ad key strings through getters on one shared instance that cannot be
 * constructed elsewhere.
 */
package app.constants;

// 广告 banner 类型 key。
public final class BannerAdKeys {
    public static final BannerAdKeys INSTANCE = new BannerAdKeys();

    private static final String allBannerAd = "allBannerAd";
    private static final String addBannerAd = "addBannerAd";
    private static final String highBannerAd = "highBannerAd";

    private BannerAdKeys() {
    }

    public final String getAllBannerAd() {
        return allBannerAd;
    }

    public final String getAddBannerAd() {
        return addBannerAd;
    }

    public final String getHighBannerAd() {
        return highBannerAd;
    }

    /**
     * A second public name for the object INSTANCE holds, so reads through either name reach the
     * same getters and values.
     */
    public static final BannerAdKeys instance = INSTANCE;
}
