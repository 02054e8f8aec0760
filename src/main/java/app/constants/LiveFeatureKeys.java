/*
 * Collects 24 live-feature key strings. Each is read through an instance getter on INSTANCE,
 * except the live chat girl key, whose getter is static. Two keys also have public static copies,
 * giftKey and liveChatGirlKey, and both are compile-time constants because they copy private final
 * literals. Spellings mix styles: 16 values use underscores, while videoCall, message, gift,
 * whatsApp, history, unLock, spin and party do not, so a lookup must use the exact string.
 */
package app.constants;

public final class LiveFeatureKeys {

    public static final LiveFeatureKeys INSTANCE = new LiveFeatureKeys();

    /**
     * Only this key has a static getter, and it also has the static copy liveChatGirlKey, so
     * callers can read it without INSTANCE.
     */
    private static final String LIVE_CHAT_GIRL_KEY = "live_chat_girl";

    // 直播连接
    private static final String LIVE_CONNECTION_KEY = "live_connection";

    // 派对连接
    private static final String PARTY_CONNECTION_KEY = "party_connection";

    // 视频通话
    private static final String VIDEO_CALL_KEY = "videoCall";

    // 消息
    private static final String MESSAGE_KEY = "message";

    // 礼物
    private static final String GIFT_KEY = "gift";

    // WhatsApp
    private static final String WHATS_APP_KEY = "whatsApp";

    // 点亮灯牌
    private static final String TURN_ON_LAMP_KEY = "turn_on_lamp";

    // 视频匹配金币
    private static final String VIDEO_CHAT_MATCH_COINS_KEY = "video_chat_match_coins";

    // 守护
    private static final String GUARD_GIRL_KEY = "guard_girl";

    // 解锁图片消息
    private static final String UNLOCK_MSG_PHOTO_KEY = "unlock_msg_photo";

    // 解锁视频消息
    private static final String UNLOCK_MSG_VIDEO_KEY = "unlock_msg_video";

    // 历史记录
    private static final String HISTORY_KEY = "history";

    // 解锁
    private static final String UN_LOCK_KEY = "unLock";

    // 转盘
    private static final String SPIN_KEY = "spin";

    // 三人通话金币
    private static final String THREESOME_CALL_COINS_KEY = "threesome_call_coins";

    // 三人通话礼物
    private static final String THREESOME_CALL_GIFT_KEY = "threesome_call_gift";

    // new lucky礼物
    private static final String NEW_LUCKY_GIFT_KEY = "new_lucky_gift";

    // 派对
    private static final String PARTY_KEY = "party";

    // fans作品
    private static final String FANS_WORK_KEY = "fans_work";

    // 坐骑
    private static final String ENTRANCE_RIDE_KEY = "entrance_ride";

    // 头像框
    private static final String AVATAR_FRAME_KEY = "avatar_frame";

    // 情侣称号
    private static final String COUPLE_NAME_KEY = "couple_name";

    // 情侣头像
    private static final String COUPLE_AVATAR_KEY = "couple_avatar";

    private LiveFeatureKeys() {
    }

    /**
     * "avatar_frame" uses an underscore, while the avatar frame key in CoupleKeys is
     * "avatarFrame", so values from the two classes never compare equal.
     */
    public final String getAvatarFrameKey() {
        return AVATAR_FRAME_KEY;
    }

    public final String getCoupleAvatarKey() {
        return COUPLE_AVATAR_KEY;
    }

    public final String getCoupleNameKey() {
        return COUPLE_NAME_KEY;
    }

    /**
     * The value is "entrance_ride", not the "ride" of CoupleKeys, so a ride key from one class
     * will not match the other.
     */
    public final String getEntranceRideKey() {
        return ENTRANCE_RIDE_KEY;
    }

    public final String getFansWorkKey() {
        return FANS_WORK_KEY;
    }

    /**
     * "gift" is also the value of the gift key in LiveMessageTypes, so the string alone does not
     * say which set it came from.
     */
    public final String getGiftKey() {
        return GIFT_KEY;
    }

    public final String getGuardGirlKey() {
        return GUARD_GIRL_KEY;
    }

    public final String getHistoryKey() {
        return HISTORY_KEY;
    }

    public static String getLiveChatGirlKey() {
        return LIVE_CHAT_GIRL_KEY;
    }

    public final String getLiveConnectionKey() {
        return LIVE_CONNECTION_KEY;
    }

    public final String getMessageKey() {
        return MESSAGE_KEY;
    }

    public final String getNewLuckyGiftKey() {
        return NEW_LUCKY_GIFT_KEY;
    }

    public final String getPartyKey() {
        return PARTY_KEY;
    }

    public final String getPartyConnectionKey() {
        return PARTY_CONNECTION_KEY;
    }

    public final String getSpinKey() {
        return SPIN_KEY;
    }

    public final String getThreesomeCallCoinsKey() {
        return THREESOME_CALL_COINS_KEY;
    }

    public final String getThreesomeCallGiftKey() {
        return THREESOME_CALL_GIFT_KEY;
    }

    public final String getTurnOnLampKey() {
        return TURN_ON_LAMP_KEY;
    }

    /**
     * "unLock" has a capital L, so case-sensitive equals will not match "unlock", the spelling
     * that begins unlock_msg_photo and unlock_msg_video.
     */
    public final String getUnLockKey() {
        return UN_LOCK_KEY;
    }

    public final String getUnlockMsgPhotoKey() {
        return UNLOCK_MSG_PHOTO_KEY;
    }

    public final String getUnlockMsgVideoKey() {
        return UNLOCK_MSG_VIDEO_KEY;
    }

    /**
     * "videoCall" is camelCase, while the video call type in VideoChatTypes is "video_call", so
     * the two do not compare equal.
     */
    public final String getVideoCallKey() {
        return VIDEO_CALL_KEY;
    }

    public final String getVideoChatMatchCoinsKey() {
        return VIDEO_CHAT_MATCH_COINS_KEY;
    }

    public final String getWhatsAppKey() {
        return WHATS_APP_KEY;
    }

    /**
     * A compile-time constant copied from GIFT_KEY with the same value as
     * LiveMessageTypes.giftKey. A switch on a String therefore cannot hold both as separate case
     * labels.
     */
    public static final String giftKey = GIFT_KEY;

    public static final String liveChatGirlKey = LIVE_CHAT_GIRL_KEY;
}
