/*
 * Collects profile feature keys as strings read through final getters on the single shared
 * instance, next to a public limit of 8. coupleName and coupleAvatar are also public fields, so
 * callers can read them without going through instance.
 */
package app.constants;

/**
 * Feature keys.
 */
public final class ProfileFeatureKeys {
    private ProfileFeatureKeys() {}

    public static final ProfileFeatureKeys instance = new ProfileFeatureKeys();

    public static final int limit = 8;

    /**
     * These fields are static but not final, and each getter reads its field on every call, so it
     * returns the value the field holds at that moment.
     */
    private static String displayLogo = "displayLogo";
    private static String rechargeToGirlReward = "rechargeToGirlReward";
    private static String unlockMoments = "unlockMoments";
    private static String freeTextChat = "freeTextChat";
    /**
     * coupleGift, coupleRide, coupleName, coupleAvatar and coupleRank share the couple prefix, and
     * each has its own getter.
     */
    private static String coupleGift = "coupleGift";
    /**
     * The 24 is part of the key text returned by getCheapVideoCall24Hours; nothing in this class
     * reads it as a number.
     */
    private static String cheapVideoCall24Hours = "cheapVideoCall24Hours";
    private static String coupleRide = "coupleRide";
    public static String coupleName = "coupleName";
    public static String coupleAvatar = "coupleAvatar";
    private static String onlineNotification = "onlineNotification";
    private static String coupleRank = "coupleRank";

    public final String getCheapVideoCall24Hours() { return cheapVideoCall24Hours; }

    public final String getCoupleAvatar() { return coupleAvatar; }

    public final String getCoupleGift() { return coupleGift; }

    public final String getCoupleName() { return coupleName; }

    public final String getCoupleRank() { return coupleRank; }

    public final String getCoupleRide() { return coupleRide; }

    public final String getDisplayLogo() { return displayLogo; }

    public final String getFreeTextChat() { return freeTextChat; }

    public final String getOnlineNotification() { return onlineNotification; }

    public final String getRechargeToGirlReward() { return rechargeToGirlReward; }

    public final String getUnlockMoments() { return unlockMoments; }

}
