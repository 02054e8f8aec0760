/*
 * Holds three room type strings; only the video chat value is exposed, through getVideoChat on the
 * shared instance.
 */
package app.constants;

/**
 * Chat room types.
 */
public final class ChatRoomTypes {
    private ChatRoomTypes() {}

    public static final ChatRoomTypes instance = new ChatRoomTypes();

    private static final String videoChat = "videoChat";
    private static final String party = "party";
    private static final String rank = "rank";

    public final String getVideoChat() { return videoChat; }

}
