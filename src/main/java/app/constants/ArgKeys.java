package app.constants;

// 参数key值
public final class ArgKeys {

    /**
     * Argument key names in upper snake case with an "ARG_" prefix. maxSize is a separate public
     * int.
     */
    public static final ArgKeys INSTANCE = new ArgKeys();

    // 触发页参数key
    private static String ARG_TRIGGER_PAGE_KEY = "ARG_TRIGGER_PAGE";

    // tab类型参数key
    private static String ARG_TAB_TYPE_KEY = "ARG_TAB_TYPE";

    public static final int maxSize = 8;

    private ArgKeys() {
    }

    public final String getArgTabTypeKey() {
        return ARG_TAB_TYPE_KEY;
    }

    public final String getArgTriggerPageKey() {
        return ARG_TRIGGER_PAGE_KEY;
    }

    public static final ArgKeys instance = INSTANCE;

    public static final String PARAM_1 = "PARAMS_ARG1";

    public static final String PARAM_2 = "PARAMS_ARG2";
}
