/*
 * Supplies the follow and videoCall strings as public constants, which getters on the shared
 * INSTANCE also return.
 */
package app.constants;

// Follow/Video Call 类型 key。
public final class FollowKeys {
    public static final FollowKeys INSTANCE = new FollowKeys();

    public static final String follow = "follow";
    public static final String videoCall = "videoCall";
    private static final String none = "none";

    private FollowKeys() {
    }

    public final String getFollow() {
        return follow;
    }

    public final String getVideoCall() {
        return videoCall;
    }
}
