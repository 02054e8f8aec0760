/*
 * Gathers live-room message type keys, each offered twice: as an instance getter on INSTANCE and
 * as a public static field with the same value. The static fields copy private final literals, so
 * they are compile-time constants that callers can use as switch case labels, and the compiler
 * inlines them into calling code.
 */
package app.constants;

// 直播消息相关key
public final class LiveMessageTypes {

    public static final LiveMessageTypes INSTANCE = new LiveMessageTypes();

    // 直播间标题key
    private static final String LIVE_TITLE_KEY = "liveTitle";

    // 官方key
    private static final String OFFICIAL_KEY = "official";

    // 文本key
    private static final String TEXT_KEY = "text";

    // 礼物key
    private static final String GIFT_KEY = "gift";

    // 进入直播间key
    private static final String ENTER_LIVE_KEY = "enterLive";

    // 关注key
    private static final String FOLLOW_KEY = "follow";

    // 邀请送礼物key
    private static final String INVITE_GIFTS_KEY = "inviteGifts";

    // 系统邀请送礼物key
    private static final String SYS_INVITE_GIFTS_KEY = "sysInviteGifts";

    // 邀请关注key
    private static final String INVITE_FOLLOW_KEY = "inviteFollow";

    // lucky礼物奖励消息key
    private static final String LUCKY_GIFT_AWARD_MSG_KEY = "luckyGiftAwardMsg";

    // 直播间成为粉丝key
    private static final String BECOME_FANS_LIVE_MSG_KEY = "becomeFansLiveMsg";

    // 直播间守护成功key
    private static final String GUARD_SUCCESS_LIVE_MSG_KEY = "guardSuccessLiveMsg";

    // 邀请守护key
    private static final String INVITE_GUARD_KEY = "inviteGuard";

    // 发送lucky box key
    private static final String SEND_LUCKY_BOX_KEY = "sendLuckyBox";

    /**
     * Private constructor: INSTANCE is the only way to reach the instance getters, while the
     * static copies need no object.
     */
    private LiveMessageTypes() {
    }

    /**
     * The values becomeFansLiveMsg, guardSuccessLiveMsg and luckyGiftAwardMsg carry their Msg
     * suffix inside the string, so callers must match the full value.
     */
    public final String getBecomeFansLiveMsgKey() {
        return BECOME_FANS_LIVE_MSG_KEY;
    }

    public final String getEnterLiveKey() {
        return ENTER_LIVE_KEY;
    }

    public final String getFollowKey() {
        return FOLLOW_KEY;
    }

    public final String getGiftKey() {
        return GIFT_KEY;
    }

    public final String getGuardSuccessLiveMsgKey() {
        return GUARD_SUCCESS_LIVE_MSG_KEY;
    }

    public final String getInviteFollowKey() {
        return INVITE_FOLLOW_KEY;
    }

    public final String getInviteGiftsKey() {
        return INVITE_GIFTS_KEY;
    }

    public final String getInviteGuardKey() {
        return INVITE_GUARD_KEY;
    }

    public final String getLiveTitleKey() {
        return LIVE_TITLE_KEY;
    }

    public final String getLuckyGiftAwardMsgKey() {
        return LUCKY_GIFT_AWARD_MSG_KEY;
    }

    public final String getOfficialKey() {
        return OFFICIAL_KEY;
    }

    public final String getSendLuckyBoxKey() {
        return SEND_LUCKY_BOX_KEY;
    }

    /**
     * "sysInviteGifts" contains "InviteGifts" with a capital I, so
     * "sysInviteGifts".contains("inviteGifts") is false. Only an exact equals separates the two
     * invite types.
     */
    public final String getSysInviteGiftsKey() {
        return SYS_INVITE_GIFTS_KEY;
    }

    public final String getTextKey() {
        return TEXT_KEY;
    }

    /**
     * Because these fields are compile-time constants, changing a value here reaches only callers
     * that are recompiled afterwards. Classes compiled earlier keep the inlined old string.
     */
    public static final String textKey = TEXT_KEY;

    public static final String enterLiveKey = ENTER_LIVE_KEY;

    public static final String giftKey = GIFT_KEY;

    public static final String followKey = FOLLOW_KEY;

    public static final String inviteGiftsKey = INVITE_GIFTS_KEY;

    public static final String sysInviteGiftsKey = SYS_INVITE_GIFTS_KEY;

    public static final String inviteFollowKey = INVITE_FOLLOW_KEY;

    public static final String luckyGiftAwardMsgKey = LUCKY_GIFT_AWARD_MSG_KEY;

    public static final String becomeFansLiveMsgKey = BECOME_FANS_LIVE_MSG_KEY;

    public static final String guardSuccessLiveMsgKey = GUARD_SUCCESS_LIVE_MSG_KEY;

    public static final String inviteGuardKey = INVITE_GUARD_KEY;

    public static final String sendLuckyBoxKey = SEND_LUCKY_BOX_KEY;

    public static final String officialKey = OFFICIAL_KEY;

    public static final String liveTitleKey = LIVE_TITLE_KEY;
}
