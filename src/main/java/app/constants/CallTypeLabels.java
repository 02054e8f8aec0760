/*
 * Supplies display labels for call types through getters on the shared INSTANCE; three labels are
 * also public constants that can be read without it.
 */
package app.constants;

// 通话类型展示文案。
public final class CallTypeLabels {
    public static final CallTypeLabels INSTANCE = new CallTypeLabels();

    private static final String rejectedCall = "Rejected call";
    private static final String randomMatch = "Random match";
    private static final String freeRandomMatch = "Free Random match";
    public static final String videoCall = "Video Call";
    public static final String freeVideo = "Free Video";
    public static final String missedCall = "Missed call";

    private CallTypeLabels() {
    }

    public final String getRejectedCall() {
        return rejectedCall;
    }

    public final String getRandomMatch() {
        return randomMatch;
    }

    public final String getFreeRandomMatch() {
        return freeRandomMatch;
    }

    public final String getVideoCall() {
        return videoCall;
    }

    public final String getFreeVideo() {
        return freeVideo;
    }

    public final String getMissedCall() {
        return missedCall;
    }

    /**
     * Returns whatever MessageTabKeys.INSTANCE.likeTab() returns; this class holds no such value
     * itself, so the result depends only on that class.
     */
    public static String likeTab() {
        return MessageTabKeys.INSTANCE.likeTab();
    }
}
