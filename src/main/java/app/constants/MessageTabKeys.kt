package app.constants

/**
 * Lists of the Message tab that a notification can open.
 */
object MessageTabKeys {

    @JvmField
    val instance: MessageTabKeys = this

    fun chatTab() = "msgList"

    fun likeTab() = "likeList"

    fun followTab() = "followList"
}
