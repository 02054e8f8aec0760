package bridge;

import java.io.Serializable;

/**
 * Callbacks from the chat-room connection to the app: new messages, commands, girls' status and
 * whether a live room, PK call or group chat is open.
 */
public interface ChatRoomCallback {

    void onSummaryUpdate(Serializable data);

    boolean isLiveRoomActive();

    boolean isPkCallActive();

    boolean isGroupChatActive();

    void onCommand(Serializable data);

    void showGirlCountdown(Serializable data);

    void onGirlStatusChanged(Serializable data, String notice, Integer status, boolean hasBall);

    void onMsgItem(Serializable data);

    void onNotice(String notice);

    void onChatListItemUpdate(int maxSeq, long unreadMsgTime, String chatId);
}
