/*
 * Names pages, mostly with class-style identifiers such as RecommendFragment, plus lower-case
 * names such as profile, liveNotify and partyInvite. Access is mixed: getChatListFragment and
 * getAuthorFragment are static, the other getters are instance methods on INSTANCE, and DEEP_LINK
 * and profileName are public static fields.
 */
package app.constants;

// 页面名称
public final class PageClassNames {

    public static final PageClassNames INSTANCE = new PageClassNames();

    // 推荐页标识key
    private static final String RECOMMEND_FRAGMENT = "RecommendFragment";

    // 推荐喜欢页标识key
    private static final String RECOMMEND_LIKE_FRAGMENT = "RecommendLikeFragment";

    // 推荐直播页标识key
    private static final String RECOMMEND_LIVE_FRAGMENT = "RecommendLiveFragment";

    // 推荐多人直播页标识key
    private static final String RECOMMEND_MULT_LIVE_FRAGMENT = "RecommendMultLiveFragment";

    // 直播房间key
    private static final String LIVE_ROOM_ACTIVITY = "LiveRoomActivity";

    // 通知名称
    private static final String NOTIFICATION_NAME = "Notification";

    // 聊天列表名称
    private static final String CHAT_LIST_FRAGMENT = "ChatListFragment";

    // 个人主页名称
    private static final String PROFILE_NAME = "profile";

    // 直播通知
    private static final String LIVE_NOTIFY_NAME = "liveNotify";

    // 派对邀请
    private static final String PARTY_INVITE_NAME = "partyInvite";

    // 群聊名称
    private static final String GROUP_CHAT_FRAGMENT = "GroupChat";

    /**
     * Private constructor: instance getters are reached through INSTANCE and static members
     * through the class.
     */
    private PageClassNames() {
    }

    public static String getChatListFragment() {
        return CHAT_LIST_FRAGMENT;
    }

    public final String getGroupChatFragment() {
        return GROUP_CHAT_FRAGMENT;
    }

    public final String getLiveNotifyName() {
        return LIVE_NOTIFY_NAME;
    }

    public final String getLiveRoomActivity() {
        return LIVE_ROOM_ACTIVITY;
    }

    public final String getNotificationName() {
        return NOTIFICATION_NAME;
    }

    public final String getPartyInviteName() {
        return PARTY_INVITE_NAME;
    }

    public final String getProfileName() {
        return PROFILE_NAME;
    }

    public final String getRecommendFragment() {
        return RECOMMEND_FRAGMENT;
    }

    public final String getRecommendLikeFragment() {
        return RECOMMEND_LIKE_FRAGMENT;
    }

    public final String getRecommendLiveFragment() {
        return RECOMMEND_LIVE_FRAGMENT;
    }

    public final String getRecommendMultLiveFragment() {
        return RECOMMEND_MULT_LIVE_FRAGMENT;
    }

    /**
     * Returns an inline literal with no backing constant field, so editing the value means
     * changing this method body.
     */
    public static String getAuthorFragment() {
        return "AuthorFragment";
    }

    /**
     * A compile-time constant that is inlined into callers. Unlike the other identifiers here, it
     * has no getter.
     */
    public static final String DEEP_LINK = "DeepLink";

    /**
     * Copies the private final PROFILE_NAME, so it is a compile-time constant. Its value,
     * "profile", equals the profile key in ProfileKeys.
     */
    public static final String profileName = PROFILE_NAME;
}
