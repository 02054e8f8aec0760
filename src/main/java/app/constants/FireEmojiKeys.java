/*
 * Supplies the ":fire:" string; the instance getter and the static getSeparator return that same
 * field.
 */
package app.constants;

// 表情串 key。
public final class FireEmojiKeys {
    public static final FireEmojiKeys INSTANCE = new FireEmojiKeys();

    private static final String fireEmoji = ":fire:";

    private FireEmojiKeys() {
    }

    public final String getFireEmoji() {
        return fireEmoji;
    }

    public static String getSeparator() {
        return fireEmoji;
    }
}
