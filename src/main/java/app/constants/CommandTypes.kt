/*
 * Names the room command types as functions that each return a fixed string, so a received
 * command's type can be compared to their results with ==.
 */
package app.constants

/**
 * Types of the custom commands a video call room receives.
 */
object CommandTypes {

    fun anchorInfoChanged() = "anchorInfoChanged"

    fun inviteCountdownUpdate() = "inviteCountdownUpdate"

    fun inviteStatusUpdate() = "inviteStatusUpdate"

    fun closeRoom() = "closeRoom"

    fun stopCallClick() = "stopCallClick"

    fun resetExecuteState() = "resetExecuteState"

    fun refreshPage() = "refreshPage"

    fun bindPhoneNumber() = "bindPhoneNumber"

    /**
     * callCommand, ignoredCommand and mutedCommand drop the word Command and return "call",
     * "ignored" and "muted"; every other function here returns its own name.
     */
    fun callCommand() = "call"

    fun startSpin() = "startSpin"

    fun voiceToText() = "voiceToText"

    fun sendCard() = "sendCard"

    fun giftIntimacyLevelUp() = "giftIntimacyLevelUp"

    fun intimacyLevelUp() = "intimacyLevelUp"

    fun showMessage() = "showMessage"

    fun squareRedDot() = "squareRedDot"

    fun ignoredCommand() = "ignored"

    fun mutedCommand() = "muted"

    fun backpackRedDot() = "backpackRedDot"

    fun sevenDaysTaskFinished() = "sevenDaysTaskFinished"

    fun skillMsg() = "skillMsg"

    fun threesomeRejected() = "threesomeRejected"

    fun pkCall() = "pkCall"

    fun gameResult() = "gameResult"

    fun configUpdate() = "configUpdate"

    fun callbackTaskFinished() = "callbackTaskFinished"
}
