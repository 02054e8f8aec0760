package app.constants

/**
 * What a video call hides its other views for.
 */
object HideUiTypes {

    fun freeTimeTip() = "freeTimeTip"

    fun giftInvite() = "giftInvite"

    fun skill() = "skill"
}
