package constants

object LiveRoomKeys {

    /**
     * The match filter a live match starts with when none was chosen.
     */
    fun getLiveData() = "unlimited"
}
