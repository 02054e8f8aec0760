/*
 * String ids of the screens and flows a screen can be opened from; some are constants and some are
 * returned by functions.
 */
package constants

/**
 * The channels a screen can be opened from, as passed between screens and logged.
 */
object SourceChannels {

    const val matchChannel = "match"
    const val messageChannel = "message"
    const val profileChannel = "profile"
    const val notificationChannel = "notification"
    const val discoverChannel = "discover"
    const val videoCall = "video_call"
    const val REGULAR = "regular"
    const val GAME_ADVENTURE = "game_adventure"
    const val FROM_AUTHOR_FRAGMENT = "author_profile"
    const val FROM_AUTHOR_PROFILE_PK_INTIMACY = "author_profile_pk_intimacy"
    const val FROM_AUTHOR_PROFILE_PK_INTIMACY_RANK = "author_profile_pk_intimacy_rank"
    const val FROM_AUTHOR_PROFILE_VIP_ENTRANCE = "author_profile_vip_entrance"

    fun defaultChannel() = "default"

    /**
     * Returns the same value as [defaultChannel], which is "default".
     */
    fun getSourceChannel() = defaultChannel()

    fun groupChatChannel() = "group_chat"
}
