/*
 * Defines coupon status strings, with getters for the expired and used states reached through
 * INSTANCE.
 */
package app.constants;

// 状态
public final class CouponStatuses {

    public static final CouponStatuses INSTANCE = new CouponStatuses();

    // 可用
    private static final String AVAILABLE_STATUS = "available";

    // 已使用
    private static final String USED_STATUS = "used";

    // 已过期
    private static final String EXPIRED_STATUS = "expired";

    private CouponStatuses() {
    }

    /**
     * "expired" is also the expired status in ItemStatuses, so the string alone does not tell a
     * coupon's state from an item's.
     */
    public final String getExpiredStatus() {
        return EXPIRED_STATUS;
    }

    public final String getUsedStatus() {
        return USED_STATUS;
    }
}
