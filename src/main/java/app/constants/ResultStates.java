/*
 * Holds result state strings. getFailedResult is an instance method, so callers reach it through
 * ResultStates.INSTANCE.
 */
package app.constants;

// 结果状态
public final class ResultStates {

    public static final ResultStates INSTANCE = new ResultStates();

    // 成功
    private static final String SUCCESS_RESULT = "success";

    // 失败
    private static final String FAILED_RESULT = "failed";

    private ResultStates() {
    }

    public final String getFailedResult() {
        return FAILED_RESULT;
    }
}
