/*
 * Names nine rewards with capitalized strings, each read through an instance getter on INSTANCE.
 */
package app.constants;

// 奖励名称
public final class RewardNames {

    public static final RewardNames INSTANCE = new RewardNames();

    // 金币
    private static final String COINS_NAME = "Coins";

    // 游戏币
    private static final String GAME_COINS_NAME = "GameCoins";

    // 骑乘
    private static final String RIDE_NAME = "Ride";

    // 免费礼物
    private static final String FREE_GIFTS_NAME = "FreeGifts";

    // 额外金币卡
    private static final String EXTRA_COINS_CARD_NAME = "ExtraCoinsCard";

    // 折扣通话卡
    private static final String DISCOUNT_CALL_CARD_NAME = "DiscountCallCard";

    // 飞屏消息
    private static final String FLY_MESSAGE_NAME = "FlyMessage";

    // mvp plus 卡
    private static final String MVP_PLUS_CARD_NAME = "MvpPlusCard";

    // 头像框
    private static final String AVATAR_FRAME_NAME = "AvatarFrame";

    private RewardNames() {
    }

    /**
     * "AvatarFrame" matches the "avatarFrame" of CoupleKeys only under equalsIgnoreCase, and never
     * matches the "avatar_frame" of LiveFeatureKeys.
     */
    public final String getAvatarFrameName() {
        return AVATAR_FRAME_NAME;
    }

    /**
     * "Coins" is capitalized, while the coins key in RewardKeys is lower-case "coins", so the two
     * never compare equal with equals.
     */
    public final String getCoinsName() {
        return COINS_NAME;
    }

    public final String getDiscountCallCardName() {
        return DISCOUNT_CALL_CARD_NAME;
    }

    public final String getExtraCoinsCardName() {
        return EXTRA_COINS_CARD_NAME;
    }

    public final String getFlyMessageName() {
        return FLY_MESSAGE_NAME;
    }

    /**
     * "FreeGifts" is plural and capitalized, unlike the "freeGift" of RewardKeys, so neither
     * equals nor equalsIgnoreCase matches them.
     */
    public final String getFreeGiftsName() {
        return FREE_GIFTS_NAME;
    }

    public final String getGameCoinsName() {
        return GAME_COINS_NAME;
    }

    public final String getMvpPlusCardName() {
        return MVP_PLUS_CARD_NAME;
    }

    /**
     * "Ride" differs from the "ride" of CoupleKeys only by case, so equalsIgnoreCase treats them
     * as the same.
     */
    public final String getRideName() {
        return RIDE_NAME;
    }
}
