/*
 * Names the fields of free-or-discount data: type, id and data. The id and type getters are static
 * and called on the class, while the data getter needs INSTANCE.
 */
package app.constants;

public final class FreeDiscountKeys {

    public static final FreeDiscountKeys INSTANCE = new FreeDiscountKeys();

    // 免费或折扣类型（字段名）
    private static final String FREE_OR_DISCOUNT_TYPE_KEY = "freeOrDiscountType";

    // 免费或折扣id（字段名）
    private static final String FREE_OR_DISCOUNT_ID_KEY = "freeOrDiscountId";

    // 免费或折扣数据（字段名）
    private static final String FREE_OR_DISCOUNT_DATA_KEY = "freeOrDiscountData";

    private FreeDiscountKeys() {
    }

    public final String getFreeOrDiscountDataKey() {
        return FREE_OR_DISCOUNT_DATA_KEY;
    }

    /**
     * Static, so callers write FreeDiscountKeys.getFreeOrDiscountIdKey() without going through
     * INSTANCE.
     */
    public static String getFreeOrDiscountIdKey() {
        return FREE_OR_DISCOUNT_ID_KEY;
    }

    public static String getFreeOrDiscountTypeKey() {
        return FREE_OR_DISCOUNT_TYPE_KEY;
    }

    public static String getGirlKey() {
        return FREE_OR_DISCOUNT_DATA_KEY;
    }
}
