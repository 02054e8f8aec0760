/*
 * Supplies delete and report action strings, including the combined deleteOrReply and
 * reportOrReply forms, through getters on the shared INSTANCE.
 */
package app.constants;

// 删除/举报操作 key。
public final class ReportKeys {
    public static final ReportKeys INSTANCE = new ReportKeys();

    /**
     * The "all" option has no getter, so only this class can read it, while the other four strings
     * each have one.
     */
    private static final String allOption = "all";
    private static final String delete = "delete";
    private static final String report = "report";
    private static final String deleteOrReply = "deleteOrReply";
    private static final String reportOrReply = "reportOrReply";

    private ReportKeys() {
    }

    public final String getDelete() {
        return delete;
    }

    public final String getReport() {
        return report;
    }

    public final String getDeleteOrReply() {
        return deleteOrReply;
    }

    public final String getReportOrReply() {
        return reportOrReply;
    }
}
