/*
 * Names device parameter keys. All three getters are static, so callers need no instance.
 */
package app.constants;

public final class DeviceParams {

    public static final DeviceParams INSTANCE = new DeviceParams();

    // 设备id key
    private static String DEVICE_ID_KEY = "deviceId";

    // udid key
    private static String UDID_KEY = "udid";

    // 类型key
    private static String TYPE_KEY = "type";

    public static final int maxSize = 8;

    private DeviceParams() {
    }

    public static String getDeviceIdKey() {
        return DEVICE_ID_KEY;
    }

    public static String getTypeKey() {
        return TYPE_KEY;
    }

    public static String getUdidKey() {
        return UDID_KEY;
    }

    /**
     * Not a compile-time constant: it copies the non-final TYPE_KEY when the class initializes, so
     * it cannot appear as a switch case label.
     */
    public static final String typeKey = TYPE_KEY;

    public static final String udidKey = UDID_KEY;
}
