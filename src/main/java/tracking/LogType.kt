package tracking

/**
 * Outcome types of the room events.
 */
object LogType {

    fun success() = "success"

    fun error() = "error"
}
