/*
 * Names VIP feature keys along with a few source and product keys. Access is mixed: some keys are
 * public constants, a few have static getters, and most have final getters on the shared instance.
 * Check which form a caller uses before changing a value. Several strings are returned by methods
 * as literals instead of being stored in fields.
 */
package app.constants;

/**
 * VIP feature identifiers.
 */
public final class VipFeatureKeys {
    private VipFeatureKeys() {}

    public static final VipFeatureKeys instance = new VipFeatureKeys();

    public static final String emptyValue = "";
    private static final String unlimitedMsg = "unlimitedMsg";
    /**
     * unlimitedMatch, unlockProfileSecret, flipCamera and vipGift are public compile-time
     * constants, so callers that name them directly have the text inlined and need recompiling
     * after a change.
     */
    public static final String unlimitedMatch = "unlimitedMatch";
    public static final String unlockProfileSecret = "unlockProfileSecret";
    public static final String flipCamera = "flipCamera";
    private static final String whoLikeMe = "whoLikeMe";
    private static final String vipLogo = "vipLogo";
    private static final String vipCustomerService = "vipCustomerService";
    private static final String smsReminder = "smsReminder";
    private static final String invisibleStatus = "invisibleStatus";
    public static final String vipGift = "vipGift";
    private static final String sendPhotoInMsg = "sendPhotoInMsg";
    private static final String dailyCheckInReward = "dailyCheckInReward";
    private static final String batchTranslate = "batchTranslate";
    /**
     * The value starts with HD in capitals, while the getter is spelled getHdQuality.
     */
    private static final String hdQuality = "HDQuality";
    private static final String freeCallCardEachDay = "freeCallCardEachDay";
    private static final String callDiscount = "callDiscount";
    private static final String liveConnect = "liveConnect";
    private static final String savePhotos = "savePhotos";
    private static final String privateCall = "privateCall";

    public final String getBatchTranslate() { return batchTranslate; }

    /**
     * getCallDiscount, getFlipCamera and getVipGift are static, unlike the neighbouring getters,
     * so they are called on the class rather than on instance.
     */
    public static String getCallDiscount() { return callDiscount; }

    public final String getDailyCheckInReward() { return dailyCheckInReward; }

    public static String getFlipCamera() { return flipCamera; }

    public final String getFreeCallCardEachDay() { return freeCallCardEachDay; }

    public final String getHdQuality() { return hdQuality; }

    public final String getInvisibleStatus() { return invisibleStatus; }

    public final String getLiveConnect() { return liveConnect; }

    public final String getEmptyValue() { return emptyValue; }

    public final String getPrivateCall() { return privateCall; }

    public final String getSavePhotos() { return savePhotos; }

    public final String getSendPhotoInMsg() { return sendPhotoInMsg; }

    public final String getSmsReminder() { return smsReminder; }

    public final String getUnlimitedMatch() { return unlimitedMatch; }

    public final String getUnlimitedMsg() { return unlimitedMsg; }

    public final String getUnlockProfileSecret() { return unlockProfileSecret; }

    public final String getVipCustomerService() { return vipCustomerService; }

    public static String getVipGift() { return vipGift; }

    public final String getVipLogo() { return vipLogo; }

    public final String getWhoLikeMe() { return whoLikeMe; }

    public static String getUnlockMoments() {
        // Returns a literal with no backing field. unlockMomentsSource returns the same text, as
        // does ProfileFeatureKeys.getUnlockMoments, so changing one of them does not change the
        // others.
        return "unlockMoments";
    }

    public static String unlockMomentsSource() {
        return "unlockMoments";
    }

    public static final String authorMoments = "authorMoments";

    /**
     * coins and vip here are lower case, while WalletProductKeys uses Coins and VIP, so the two
     * sets differ under String.equals.
     */
    public static final String coinsKey = "coins";

    public static final String vipKey = "vip";
}
