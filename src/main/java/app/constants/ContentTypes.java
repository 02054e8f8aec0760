/*
 * Provides content type strings through the static getAuthorType, instance getters on INSTANCE,
 * and the static fields instance and authorType.
 */
package app.constants;

public final class ContentTypes {

    public static final ContentTypes INSTANCE = new ContentTypes();

    // 作者类型
    private static final String AUTHOR_TYPE = "author";

    // 聊天类型
    private static final String CHAT_TYPE = "chat";

    // 直播类型
    private static final String LIVE_TYPE = "live";

    private ContentTypes() {
    }

    public static String getAuthorType() {
        return AUTHOR_TYPE;
    }

    public final String getLiveType() {
        return LIVE_TYPE;
    }

    public static final ContentTypes instance = INSTANCE;

    /**
     * Copies the private final AUTHOR_TYPE literal, so authorType is a compile-time constant
     * usable as a switch case label.
     */
    public static final String authorType = AUTHOR_TYPE;

    /**
     * Returns an inline literal, as getButton and getMoment do, so no constant field backs these
     * three values.
     */
    public final String getCategory() {
        return "category";
    }

    public final String getButton() {
        return "button";
    }

    public final String getMoment() {
        return "moment";
    }
}
