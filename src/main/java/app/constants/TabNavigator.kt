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

    fun getMeetRecommend() = "meet_recommend"

    fun getRecommend() = "recommend"

    fun getMeet() = "meet"

    fun getMessage() = "message"

    fun getProfile() = "profile"

    fun getLove() = "love"

    fun getMoments() = "moments"

    /**
     * The tab an "index" notification selects.
     */
    fun indexTab() = "home"

    /**
     * The tab selected when a notification switches to the live list.
     */
    fun getNotificationIndexTab() = getMessage()
}
