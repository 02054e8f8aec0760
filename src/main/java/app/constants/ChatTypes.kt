package app.constants

/**
 * Types of the chat list entries.
 */
object ChatTypes {

    fun gameCenter() = "gameCenter"

    fun stranger() = "stranger"

    fun group() = "group"
}
