/*
 * Fixed action and page strings for analytics events, plus three getters that read the current
 * page and source live from UmengLogger.
 */
package tracking

import com.example.config.log.umeng.log.UmengLogger

/**
 * Actions and page names the analytics events report.
 */
object LogActions {

    /**
     * Lets Java callers use LogActions.instance.
     */
    @JvmField
    val instance: LogActions = this

    fun open() = "OPEN"

    fun openSecond() = "OPEN_SECOND"

    fun close() = "CLOSE"

    fun redirect() = "REDIRECT"

    fun buyClick() = "BUY"

    fun clickAction() = "CLICK"

    fun getGuardBuyClick() = "guard_buy_click"

    fun getGuardPopDismiss() = "guard_pop_dismiss"

    fun getRecommendPage() = "recommend"

    fun getRecommendPageChat() = "recommend_chat"

    fun getCurrentPage(): String = UmengLogger.getCurrentPage()

    /**
     * Gives the same value as getCurrentPage.
     */
    fun getPageName(): String = UmengLogger.getCurrentPage()

    fun currentSource(): String = UmengLogger.getSource()
}
