package w1

/**
 * Page, module and source names of the game center.
 */
object LogSettings {

    fun getGameCenterPage() = "game_center"

    fun getGameCenterModule() = "game_center"

    fun getSource() = "message_list"
}
