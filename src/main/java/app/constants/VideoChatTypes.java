/*
 * Defines video chat type strings through a mix of instance getters, static getters and static
 * field copies.
 */
package app.constants;

// 视频相关类型
public final class VideoChatTypes {

    public static final VideoChatTypes INSTANCE = new VideoChatTypes();

    // 视频聊天
    private static final String VIDEO_CHAT_TYPE = "video_chat";

    // 视频通话
    private static final String VIDEO_CALL_TYPE = "video_call";

    // matchX
    private static final String MATCH_X_TYPE = "matchX";

    // 其他类型
    private static final String OTHER_TYPE = "other";

    private VideoChatTypes() {
    }

    public final String getMatchXType() {
        return MATCH_X_TYPE;
    }

    public static String getOtherType() {
        return OTHER_TYPE;
    }

    public static String getVideoCallType() {
        return VIDEO_CALL_TYPE;
    }

    public final String getVideoChatType() {
        return VIDEO_CHAT_TYPE;
    }

    /**
     * Returns the same field as getVideoCallType and the videoCallType field; Java lets a method
     * and a field share that name.
     */
    public static String videoCallType() {
        return VIDEO_CALL_TYPE;
    }

    /**
     * Both fields copy private final literals, so they are compile-time constants usable as switch
     * case labels.
     */
    public static final String otherType = OTHER_TYPE;

    public static final String videoCallType = VIDEO_CALL_TYPE;
}
