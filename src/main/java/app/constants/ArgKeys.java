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

    /** The outfit links' bundle (OPEN_MY_OUTFIT, OPEN_OUTFIT_STORE): the page they came from. */
    public static final String PARAM_1 = "ARG_TRIGGER_PAGE";

    /** The same bundle's outfit type, the tab the outfit page opens on. */
    public static final String PARAM_2 = "ARG_TAB_TYPE";
}
