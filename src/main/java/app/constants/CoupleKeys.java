/*
 * Collects couple-related key strings in non-final static fields. The ride and avatar frame
 * getters are static, and the others are instance getters on INSTANCE.
 */
package app.constants;

// cp相关key
public final class CoupleKeys {

    public static final CoupleKeys INSTANCE = new CoupleKeys();

    // 骑乘key
    private static String RIDE_KEY = "ride";

    // 头像框key
    private static String AVATAR_FRAME_KEY = "avatarFrame";

    // cp key
    private static String COUPLE_KEY = "couple";

    // cp昵称key
    private static String CP_NICKNAME_KEY = "cpNickname";

    // cp头像key
    private static String CP_AVATAR_KEY = "cpAvatar";

    public static final int maxSize = 8;

    private CoupleKeys() {
    }

    public static String getAvatarFrameKey() {
        return AVATAR_FRAME_KEY;
    }

    public final String getCoupleKey() {
        return COUPLE_KEY;
    }

    public final String getCpAvatarKey() {
        return CP_AVATAR_KEY;
    }

    public final String getCpNicknameKey() {
        return CP_NICKNAME_KEY;
    }

    public static String getRideKey() {
        return RIDE_KEY;
    }

    /**
     * Copied from CP_AVATAR_KEY during class initialization. Since that field is not final,
     * cpAvatarKey is not a compile-time constant and cannot be a switch case label.
     */
    public static final String cpAvatarKey = CP_AVATAR_KEY;

    public static final String cpNicknameKey = CP_NICKNAME_KEY;
}
