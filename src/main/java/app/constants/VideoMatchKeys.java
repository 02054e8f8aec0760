/*
 * Holds video match, chat and source keys. Some getters are static and others are instance methods
 * on instance. Extra static methods give other routes to the same values: getVideoMatchKey returns
 * what getVideoMatch returns, and playPageKey returns what getVideoCall returns.
 */
package app.constants;

/**
 * Video match and chat keys.
 */
public final class VideoMatchKeys {
    private VideoMatchKeys() {}

    public static final VideoMatchKeys instance = new VideoMatchKeys();

    private static final String emptyValue = "";
    private static final String videoCall = "videoCall";
    private static final String videoMatch = "videoMatch";
    private static final String videoChat = "videoChat";
    private static final String matchX = "matchX";
    private static final String swipeCard = "swipe_card";
    private static final String swipeNew = "swipe_new";
    private static final String liveBoardcast = "live_boardcast";
    private static final String party = "party";
    /**
     * Public as well as returned by the static getOther, so callers may use either form.
     */
    public static final String other = "other";
    private static final String unlockNewGirl = "unlock_newGirl";

    public final String getLiveBoardcast() { return liveBoardcast; }

    public static String getMatchX() { return matchX; }

    public static String getOther() { return other; }

    public final String getParty() { return party; }

    public final String getSwipeCard() { return swipeCard; }

    public final String getSwipeNew() { return swipeNew; }

    public final String getUnlockNewGirl() { return unlockNewGirl; }

    public static String getVideoCall() { return videoCall; }

    public final String getVideoChat() { return videoChat; }

    public final String getVideoMatch() { return videoMatch; }

    public static String getOtherLike() {
        // Returns a literal with no backing field, so this text exists only inside this method.
        return "other_like";
    }

    public static String getVideoMatchKey() {
        // A static twin of the instance getter getVideoMatch; both read the same private field.
        return videoMatch;
    }

    public static String playPageKey() {
        return videoCall;
    }
}
