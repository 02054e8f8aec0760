/*
 * Names report reason strings. Both getters are static, so callers write
 * ReportReasons.getChildAbuseReason() without using INSTANCE.
 */
package app.constants;

// 举报原因
public final class ReportReasons {

    public static final ReportReasons INSTANCE = new ReportReasons();

    // 儿童色情
    private static final String CHILD_PORN_REASON = "childPorn";

    // 儿童虐待
    private static final String CHILD_ABUSE_REASON = "childAbuse";

    private ReportReasons() {
    }

    public static String getChildAbuseReason() {
        return CHILD_ABUSE_REASON;
    }

    /**
     * Values are camelCase, such as "childPorn", and must be matched exactly.
     */
    public static String getChildPornReason() {
        return CHILD_PORN_REASON;
    }
}
