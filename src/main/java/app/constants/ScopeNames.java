/*
 * Provides scope name strings. The area scope has a static getter, called as
 * ScopeNames.getAreaScope().
 */
package app.constants;

// 范围名称
public final class ScopeNames {

    public static final ScopeNames INSTANCE = new ScopeNames();

    // 区域范围
    private static final String AREA_SCOPE = "area";

    // 通用范围
    private static final String COMMON_SCOPE = "common";

    private ScopeNames() {
    }

    public static String getAreaScope() {
        return AREA_SCOPE;
    }
}
