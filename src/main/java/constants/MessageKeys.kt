package constants

import app.constants.HomeRoomKeys

/**
 * Ids posted to the home screen (SHOW_MSG_LIST, PUSH_NOTIFICATION_*) and the tab each selects.
 */
object MessageKeys {

    fun getMsgList() = "msgList"

    fun getMoments() = "momentsNotice"

    fun getProfile() = "profileSettings"

    fun getRecommend() = "notifications"

    fun getHome(): String = HomeRoomKeys.getHome()

    fun getRoomLive(): String = HomeRoomKeys.getRoomLive()

    fun getMatch() = "match"
}
