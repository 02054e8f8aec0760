/*
 * Defines discount type strings, with getters for the discount, free and normal types reached
 * through INSTANCE.
 */
package app.constants;

//折扣类型
public final class DiscountTypes {

    public static final DiscountTypes INSTANCE = new DiscountTypes();

    // 无类型
    private static final String NONE_TYPE = "none";

    // 普通
    private static final String NORMAL_TYPE = "normal";

    // 免费
    private static final String FREE_TYPE = "free";

    // 折扣
    private static final String DISCOUNT_TYPE = "discount";

    private DiscountTypes() {
    }

    public final String getDiscountType() {
        return DISCOUNT_TYPE;
    }

    public final String getFreeType() {
        return FREE_TYPE;
    }

    /**
     * "normal" also appears in ItemCategories and WeekHalfStates, so a bare "normal" does not
     * identify which set it came from.
     */
    public final String getNormalType() {
        return NORMAL_TYPE;
    }
}
