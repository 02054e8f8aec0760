package constants

/**
 * Channels a live room can be entered from.
 */
object LiveSources {

    fun notification() = "notification"
}
