/*
 * Defines room type strings, offered as a static getter for MultiHosts, an instance getter for
 * LiveRoom, and several public static copies.
 */
package app.constants;

// 房间类型
public final class RoomTypes {

    public static final RoomTypes INSTANCE = new RoomTypes();

    // 普通
    private static final String LIVE_ROOM_TYPE = "LiveRoom";

    // 多人
    private static final String MULTI_HOSTS_TYPE = "MultiHosts";

    private RoomTypes() {
    }

    public static String getMultiHostsType() {
        return MULTI_HOSTS_TYPE;
    }

    public final String getLiveRoomType() {
        return LIVE_ROOM_TYPE;
    }

    public static final RoomTypes instance = INSTANCE;

    /**
     * MultiHostsType and multiHostsType differ only in the case of their names and hold the same
     * value. Both are compile-time constants.
     */
    public static final String MultiHostsType = MULTI_HOSTS_TYPE;

    public static final String liveRoomType = LIVE_ROOM_TYPE;

    public static final String multiHostsType = MULTI_HOSTS_TYPE;
}
