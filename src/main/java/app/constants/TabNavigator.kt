package app.constants

/**
 * Keys of the home screen's tabs.
 */
object TabNavigator {

    @JvmField
    val instance: TabNavigator = this

    fun getCall() = "call"

    fun getRank() = "rank"

    fun getSpin() = "spin"

    /** Home shows this tab under the title "Meet" and compares that title, lowercased, with this key. */
    fun getMeetRecommend() = "meet"

    fun getRecommend() = "recommend"

    /** The other Meet tab; its bar icon is tabbar_icon_show. */
    fun getMeet() = "show"

    fun getMessage() = "message"

    fun getProfile() = "profile"

    fun getLove() = "love"

    fun getMoments() = "moments"

    /**
     * The tab an "index" notification selects.
     */
    fun indexTab() = "home"

    /**
     * The tab selected when a notification switches to the live list: Meet, whose pages hold it.
     */
    fun getNotificationIndexTab() = getMeetRecommend()
}
