package w1

import com.example.config.log.umeng.log.UmengLogger

/**
 * The url (page name) of the page the user is on, as the analytics report it.
 */
object PageUrlProvider {

    val pageUrl: String
        @JvmName("pageUrlValue") get() = UmengLogger.getCurrentPageUrl()

    fun getPageUrl(): String = UmengLogger.getCurrentPageUrl()

    fun getCurrentPage(): String = UmengLogger.getCurrentPage()
}
