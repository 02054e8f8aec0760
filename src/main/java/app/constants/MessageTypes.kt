package app.constants

/**
 * Chat message types of the invitations and game results.
 */
object MessageTypes {

    const val inviteMsgType = "invite"
    const val cpNicknameInviteType = "cpNicknameInvite"

    fun gameResult() = "gameResult"
}
