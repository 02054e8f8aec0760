/*
 * Provides dialog label strings through instance getters on INSTANCE, plus a static
 * getDialogLabel.
 */
package app.constants;

// 标签
public final class DialogLabels {

    public static final DialogLabels INSTANCE = new DialogLabels();

    // 空标签
    private static final String EMPTY_LABEL = "";

    // 取消
    private static final String CANCEL_LABEL = "cancel";

    private DialogLabels() {
    }

    public final String getEmptyLabel() {
        return EMPTY_LABEL;
    }

    public final String getCancelLabel() {
        return CANCEL_LABEL;
    }

    /**
     * Static counterpart of getEmptyLabel; both return EMPTY_LABEL, so callers can use this one
     * without an instance.
     */
    public static String getDialogLabel() {
        return EMPTY_LABEL;
    }
}
