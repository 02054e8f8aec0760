package app.holder;

import store.PrimaryStore;
import chatroom.ChatRoomCallback;

/**
 * 静态持有共享实例。
 */
public abstract class ServiceHolder {

    /**
     * Both fields stay null until assigned elsewhere, so readers must check for null.
     */
    public static PrimaryStore primaryStore = null;
    public static ChatRoomCallback secondaryStore = null;
}
