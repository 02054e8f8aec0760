package push

/**
 * Actions a push message can ask the app for: open a chat, open a pay page, close the girls'
 * rank, and tell whether a push type is a girl push.
 */
interface PrimaryStore {

    fun isGirlPush(pushType: String): Boolean

    fun openPayWeb(title: String?, url: String?)

    fun closeGirlRank()

    fun openChatDetail(userId: String)
}
