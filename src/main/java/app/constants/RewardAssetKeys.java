/*
 * Lists reward asset keys. Most are public constants that also have final getters on instance, so
 * a caller gets the same text from the field or the getter. freeGifts and messageFrame are private
 * and can only be read through their getters.
 */
package app.constants;

/**
 * Reward asset keys.
 */
public final class RewardAssetKeys {
    private RewardAssetKeys() {}

    public static final RewardAssetKeys instance = new RewardAssetKeys();

    /**
     * Public and final with literal values, so callers that name these fields have the text
     * inlined when compiled and must be recompiled after a change.
     */
    public static final String orderExtraCoins = "orderExtraCoins";
    public static final String callDiscountCard = "callDiscountCard";
    public static final String weekFreeCoins = "weekFreeCoins";
    public static final String extraCoinCard = "extraCoinCard";
    private static final String freeGifts = "freeGifts";
    public static final String freeCallCards = "freeCallCards";
    public static final String avatarFrame = "avatarFrame";
    private static final String messageFrame = "messageFrame";
    /**
     * The value starts with the capitals CGAssist, while its getter is named getCgAssist.
     */
    public static final String cgAssist = "CGAssist";
    public static final String upgradeAward = "upgradeAward";
    public static final String threesomeCall = "threesomeCall";
    public static final String entryEffects = "entryEffects";
    public static final String enterRide = "enterRide";

    public final String getAvatarFrame() { return avatarFrame; }

    public final String getCgAssist() { return cgAssist; }

    public final String getCallDiscountCard() { return callDiscountCard; }

    public final String getEnterRide() { return enterRide; }

    public final String getEntryEffects() { return entryEffects; }

    public final String getExtraCoinCard() { return extraCoinCard; }

    public final String getFreeCallCards() { return freeCallCards; }

    public final String getFreeGifts() { return freeGifts; }

    public final String getMessageFrame() { return messageFrame; }

    public final String getOrderExtraCoins() { return orderExtraCoins; }

    public final String getThreesomeCall() { return threesomeCall; }

    public final String getUpgradeAward() { return upgradeAward; }

    public final String getWeekFreeCoins() { return weekFreeCoins; }

}
