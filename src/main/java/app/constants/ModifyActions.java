/*
 * Provides the remove and switch action strings. Both getters are instance methods, so callers go
 * through INSTANCE, because the constructor is private.
 */
package app.constants;

// 操作类型
public final class ModifyActions {

    public static final ModifyActions INSTANCE = new ModifyActions();

    // 删除操作
    private static final String REMOVE_ACTION = "remove";

    // 切换操作
    private static final String SWITCH_ACTION = "switch";

    private ModifyActions() {
    }

    public final String getRemoveAction() {
        return REMOVE_ACTION;
    }

    public final String getSwitchAction() {
        return SWITCH_ACTION;
    }
}
