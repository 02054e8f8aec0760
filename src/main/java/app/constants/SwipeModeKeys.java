/*
 * Gives the swipe and match mode keys through final getters on instance.
 */
package app.constants;

/**
 * Swipe and match mode keys.
 */
public final class SwipeModeKeys {
    private SwipeModeKeys() {}

    public static final SwipeModeKeys instance = new SwipeModeKeys();

    /**
     * VideoChat and VideoMatch are capitalized here, while VideoChatKeys and VideoMatchKeys use
     * videoChat and videoMatch, so values from the different classes differ under String.equals.
     */
    private static final String videoChat = "VideoChat";
    private static final String videoMatch = "VideoMatch";
    private static final String swipe = "swipe";
    private static final String swipe3 = "swipe3";

    public final String getSwipe() { return swipe; }

    public final String getSwipe3() { return swipe3; }

    public final String getVideoChat() { return videoChat; }

    public final String getVideoMatch() { return videoMatch; }

}
