/*
 * Gives the videoCallShot key through a static getter and the userLiveConnect key through an
 * instance getter on the shared instance, so the two are reached in different ways.
 */
package app.constants;

/**
 * Video call shot and live connect keys.
 */
public final class VideoCallKeys {
    private VideoCallKeys() {}

    public static final VideoCallKeys instance = new VideoCallKeys();

    private static final String videoCallShot = "videoCallShot";
    private static final String userLiveConnect = "userLiveConnect";

    public final String getUserLiveConnect() { return userLiveConnect; }

    public static String getVideoCallShot() { return videoCallShot; }

}
