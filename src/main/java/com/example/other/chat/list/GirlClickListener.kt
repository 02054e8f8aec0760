/*
 * Handles taps from the live girl list by posting RxBus events. One pair of events switches the
 * home tabs to live, and another event opens a room for a chosen girl. That room request is a
 * LiveRecommendItem carrying either party room info or streamer info, and it is sent with the chat
 * list fragment's class name.
 */
package com.example.other.chat.list

import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.liveroom.RoomInfo
import com.example.config.model.liveroom.UserInfo
import com.example.other.chat.LiveGirlAdapter.LiveGirlListener
import com.hwangjr.rxbus.RxBus
import app.constants.PageClassNames
import app.constants.RoomTypes
import app.constants.TabNavigator
import tracking.UserSession

class GirlClickListener : LiveGirlListener {
    override fun onLiveTabRequested() {
        RxBus.get().post("SWITCH_LIVE_TAB", "live")
        RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNavigator.getNotificationIndexTab())
    }

    // 派对中的女生打开她的派对房间，否则打开她的直播间
    override fun openGirlLiveRoom(girl: Girl) {
        val liveRecommendItem = LiveRecommendItem()

        // This is an exact, case-sensitive match, so any other status, including null, takes the
        // streamer branch. A partying girl without party info gets party id 0.
        if (girl.girlOnlineStatus == "Partying") {
            liveRecommendItem.roomInfo = RoomInfo(
                "",
                "",
                "",
                girl.partyRoomInfo?.partyId ?: 0,
                RoomTypes.getMultiHostsType()
            )
        } else {
            liveRecommendItem.streamerInfo = UserInfo()
            // For example, udid "" with authorId "a1" gives the streamer udid "a1".
            if (girl.udid.isNullOrEmpty()) {
                liveRecommendItem.streamerInfo?.udid = girl.authorId
            } else {
                liveRecommendItem.streamerInfo?.udid = girl.udid
            }

            liveRecommendItem.streamerInfo?.nickname = girl.nickname
            liveRecommendItem.streamerInfo?.avatar = girl.avatar

            // The first avatarList entry's url is used only when the avatar is null or empty and
            // the list has at least one item.
            if (liveRecommendItem.streamerInfo?.avatar.isNullOrEmpty()) {
                if (!girl.avatarList.isNullOrEmpty()) {
                    liveRecommendItem.streamerInfo?.avatar = girl.avatarList?.get(0)?.url
                }
            }

            liveRecommendItem.streamerInfo?.gender = girl.gender
            liveRecommendItem.streamerInfo?.age = girl.age
        }

        // The entry page and module are recorded on the logger before the open event is posted.
        UmengLogger.setLiveEnterPage(UserSession.getCurrentPage())
        UmengLogger.setLiveEnterModule(UserSession.getLiveEnterModule())
        RxBus.get().post(
            "OPEN_LIVE_ROOM_ACTIVITY", OpenLiveRoomBean(
                liveRecommendItem,
                PageClassNames.getChatListFragment()
            )
        )
    }
}
