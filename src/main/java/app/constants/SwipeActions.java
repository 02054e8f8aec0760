/*
 * Defines the like and skip swipe action strings, read through INSTANCE or instance, which refer
 * to the same object. Both getters are instance methods.
 */
package app.constants;

public final class SwipeActions {

    public static final SwipeActions INSTANCE = new SwipeActions();

    // 喜欢
    private static final String LIKE_ACTION = "like";

    // 跳过
    private static final String SKIP_ACTION = "skip";

    private SwipeActions() {
    }

    public final String getLikeAction() {
        return LIKE_ACTION;
    }

    public final String getSkipAction() {
        return SKIP_ACTION;
    }

    public static final SwipeActions instance = INSTANCE;
}
