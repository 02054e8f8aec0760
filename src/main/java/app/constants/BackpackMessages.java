/*
 * Keeps two backpack display strings, a title and an invalid-item message. Both are read through
 * INSTANCE, since both getters are instance methods and outside code cannot call the private
 * constructor.
 */
package app.constants;

// backpack
public final class BackpackMessages {

    public static final BackpackMessages INSTANCE = new BackpackMessages();

    // 道具无效
    private static final String INVALID_PROPS_MESSAGE = "Invalid props";

    // 背包
    private static final String BACK_PACK_TITLE = "BackPack";

    private BackpackMessages() {
    }

    public final String getBackPackTitle() {
        return BACK_PACK_TITLE;
    }

    public final String getInvalidPropsMessage() {
        return INVALID_PROPS_MESSAGE;
    }
}
