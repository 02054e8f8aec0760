/*
 * Returns the videoChat key from getVideoChat on instance; ChatRoomTypes holds the same text in a
 * separate field.
 */
package app.constants;

/**
 * Video chat key.
 */
public final class VideoChatKeys {
    private VideoChatKeys() {}

    public static final VideoChatKeys instance = new VideoChatKeys();

    private static final String videoChat = "videoChat";

    public final String getVideoChat() { return videoChat; }

}
