/*
 * Provides layer mode strings, with getters for the inner and none modes reached through INSTANCE.
 */
package app.constants;

public final class LayerModes {

    public static final LayerModes INSTANCE = new LayerModes();

    // 无
    private static final String NONE_LAYER = "none";

    // 外层
    private static final String OUTER_LAYER = "outer";

    // 内层
    private static final String INNER_LAYER = "inner";

    private LayerModes() {
    }

    public final String getInnerLayer() {
        return INNER_LAYER;
    }

    /**
     * The same "none" literal is the none type in DiscountTypes.
     */
    public final String getNoneLayer() {
        return NONE_LAYER;
    }
}
