package constants

object Const {

    /**
     * When the user last sent a report.
     */
    fun getReportKey() = "last_report_time"
}
