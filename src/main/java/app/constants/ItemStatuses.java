/*
 * Defines the status strings of an item entry. They are stored in non-final static fields and read
 * through instance getters on INSTANCE.
 */
package app.constants;

// 道具子项的状态
public final class ItemStatuses {

    public static final ItemStatuses INSTANCE = new ItemStatuses();

    // 使用中
    private static String USING_STATUS = "using";

    // 可使用
    private static String READY_STATUS = "ready";

    // 过期
    private static String EXPIRED_STATUS = "expired";

    // 待生效
    private static String NEED_ACTIVE_STATUS = "needActive";

    public static final int maxSize = 8;

    private ItemStatuses() {
    }

    /**
     * "expired" matches the expired status in CouponStatuses, so the value alone does not say
     * whether it describes an item or a coupon.
     */
    public final String getExpiredStatus() {
        return EXPIRED_STATUS;
    }

    public final String getNeedActiveStatus() {
        return NEED_ACTIVE_STATUS;
    }

    public final String getReadyStatus() {
        return READY_STATUS;
    }

    public final String getUsingStatus() {
        return USING_STATUS;
    }
}
