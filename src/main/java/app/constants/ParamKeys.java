/*
 * Names parameter keys in upper snake case. All three getters are static, so callers use calls
 * such as ParamKeys.getParamsIdKey() without INSTANCE.
 */
package app.constants;

// 传递参数
public final class ParamKeys {

    public static final ParamKeys INSTANCE = new ParamKeys();

    // 参数类型key
    private static String PARAMS_TYPE_KEY = "PARAMS_TYPE";

    // 参数id key
    private static String PARAMS_ID_KEY = "PARAMS_ID";

    // 之前页面key
    private static String PREVIOUS_PAGE_KEY = "PREVIOUS_PAGE";

    /**
     * A compile-time constant: compiled callers carry the value 8 inline and must be recompiled if
     * it changes.
     */
    public static final int maxSize = 8;

    private ParamKeys() {
    }

    public static String getParamsIdKey() {
        return PARAMS_ID_KEY;
    }

    public static String getParamsTypeKey() {
        return PARAMS_TYPE_KEY;
    }

    public static String getPreviousPageKey() {
        return PREVIOUS_PAGE_KEY;
    }
}
