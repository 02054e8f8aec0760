package track

/**
 * Page and module names of the places a notification can open things from.
 */
object PageNames {

    fun notificationPage() = "notification"

    fun notificationModule() = "notification"

    fun callPopupPage() = "call_popup"

    fun callPopupModule() = "call_popup"

    fun chatBannerPage() = "chat_banner"

    fun chatBannerModule() = "chat_banner"

    fun authorPage() = "author_profile"
}
