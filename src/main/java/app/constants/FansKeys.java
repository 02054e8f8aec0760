/*
 * Supplies the fansContentList and groupChat page keys; each can be read as a public constant or
 * through a getter on the shared INSTANCE.
 */
package app.constants;

// 粉丝相关页面 key。
public final class FansKeys {
    public static final FansKeys INSTANCE = new FansKeys();

    public static final String fansContentList = "fansContentList";
    public static final String groupChat = "groupChat";
    private static final String authorProfile = "authorProfile";

    private FansKeys() {
    }

    public final String getFansContentList() {
        return fansContentList;
    }

    public final String getGroupChat() {
        return groupChat;
    }
}
