/*
 * Each function returns one fixed type word. msgList, likeList and followList equal
 * MessageTabKeys' chat, like and follow tab keys.
 */
package app.constants

/**
 * What a notification opens (its terminate path).
 */
object NotificationTypes {

    @JvmField
    val instance: NotificationTypes = this

    fun getChatType() = "chat"

    fun getMsgListType() = "msgList"

    fun getLikeListType() = "likeList"

    fun getFollowListType() = "followList"

    fun getAddPaymentType() = "addPayment"

    fun getIndexType() = "index"
}
