package constants

/**
 * Notice lists of the Message tab that a link can open.
 */
object MessageTabs {

    const val GIFT_SYSTEM = "giftSystem"
    const val CHAT_NOTICE = "chatNotice"
    const val LEVEL_NOTICE = "levelNotice"
}
