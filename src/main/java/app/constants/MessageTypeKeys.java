/*
 * Supplies the text, picture and video type strings through getters on the shared INSTANCE; the
 * picture and video values are the same strings MediaKeys holds.
 */
package app.constants;

// 消息类型 key。
public final class MessageTypeKeys {
    public static final MessageTypeKeys INSTANCE = new MessageTypeKeys();

    private static final String text = "text";
    private static final String picture = "picture";
    private static final String video = "video";

    private MessageTypeKeys() {
    }

    public final String getText() {
        return text;
    }

    public final String getPicture() {
        return picture;
    }

    public final String getVideo() {
        return video;
    }
}
