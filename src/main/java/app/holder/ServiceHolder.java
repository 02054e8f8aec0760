/*
 * Holds two public static references, both null until other code assigns them.
 */
package app.holder;

import push.PrimaryStore;
import bridge.ChatRoomCallback;

/**
 * 静态持有共享实例。
 */
public abstract class ServiceHolder {

    public static PrimaryStore store1 = null;
    public static ChatRoomCallback store2 = null;
}
