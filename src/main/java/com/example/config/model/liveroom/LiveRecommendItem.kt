package com.example.config.model.liveroom

import com.example.config.model.FeedCardItem
import com.example.config.model.PartyInfoBean
import java.io.Serializable

/**
 * A live room (or party) in the live list: its host, room and cover, or a feed card in its place.
 */
class LiveRecommendItem : Serializable {
    var streamerInfo: UserInfo? = null
    var roomInfo: RoomInfo? = null
    var partyInfo: PartyInfoBean? = null
    var liveStatus: String? = null
    var liveCover: String? = null
    var paidLive: Boolean? = null
    var feedCardItem: FeedCardItem? = null
}
