package constants

/**
 * How a group chat was opened (the first field of OPEN_GROUP_CHAT_ACTIVITY).
 */
object GroupChatTypes {

    const val DEFAULT = "default"
}
