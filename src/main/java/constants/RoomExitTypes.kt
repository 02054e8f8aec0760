package constants

/**
 * Why the user left a call room, as the leave-room event reports it.
 */
object RoomExitTypes {

    const val normalExit = "normal"
    const val exitRoomType = "exit"
    const val connectingExitType = "connectingExit"
    const val pkExit = "pkExit"
    const val roomDeleted = "roomDeleted"
    const val subZegoTimeUp = "subZegoTimeUp"
    const val video_calling_free = "videoCallingFree"

    fun hangUp() = "hangUp"

    fun hungOut() = "hungOut"

    fun cancel() = "cancel"

    fun getLogoutType() = "logout"

    object MatchCancel {
        fun code() = "matchCancel"
    }
}
