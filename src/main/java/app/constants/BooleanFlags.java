/*
 * Provides string forms of boolean flags. The two flag getters are static and called on the class,
 * while getTrueValue is an instance method reached through INSTANCE.
 */
package app.constants;

// 布尔值
public final class BooleanFlags {

    public static final BooleanFlags INSTANCE = new BooleanFlags();

    private static final String TRUE_FLAG = "trueflag";

    private static final String FALSE_FLAG = "falseflag";

    // 真
    private static final String TRUE_VALUE = "true";

    // 假
    private static final String FALSE_VALUE = "false";

    private BooleanFlags() {
    }

    public static String getFalseFlag() {
        return FALSE_FLAG;
    }

    /**
     * Returns the plain word "true", which differs from getTrueFlag's "trueflag", so the two never
     * compare equal.
     */
    public final String getTrueValue() {
        return TRUE_VALUE;
    }

    public static String getTrueFlag() {
        return TRUE_FLAG;
    }
}
