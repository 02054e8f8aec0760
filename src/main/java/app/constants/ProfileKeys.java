/*
 * Defines profile-related key strings. getProfileKey is static, and the other three getters are
 * instance methods on INSTANCE.
 */
package app.constants;

// 个人主页相关key
public final class ProfileKeys {

    public static final ProfileKeys INSTANCE = new ProfileKeys();

    // 个人主页字段
    private static final String PROFILE_KEY = "profile";

    // 个人主页资源
    private static final String PROFILE_RESOURCE_KEY = "profileResource";

    // 私聊消息key
    private static final String CHAT_MESSAGE_KEY = "chatMessage";

    // 直播key
    private static final String LIVE_KEY = "live";

    private ProfileKeys() {
    }

    public final String getChatMessageKey() {
        return CHAT_MESSAGE_KEY;
    }

    /**
     * "live" is shared with the live type in ContentTypes and the live source in LiveTag, so the
     * bare value does not identify its set.
     */
    public final String getLiveKey() {
        return LIVE_KEY;
    }

    public static String getProfileKey() {
        return PROFILE_KEY;
    }

    public final String getProfileResourceKey() {
        return PROFILE_RESOURCE_KEY;
    }
}
