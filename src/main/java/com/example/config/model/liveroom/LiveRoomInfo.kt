package com.example.config.model.liveroom

import com.example.config.model.GirlTaskListBean
import com.example.config.model.LiveGiftListBean
import java.io.Serializable

/**
 * A live room as the backend describes it on entry: the host and her room, how many watch, the
 * chat so far (oldest first), the host's tasks, this week's gifts to her (latest first), the
 * avatars of her top givers, and the PK she is in, if any.
 */
class LiveRoomInfo(
    var streamerInfo: UserInfo? = null,
    var roomInfo: RoomInfo? = null,
    var viewerCount: Int = 0,
    var messages: ArrayList<LiveMessage>? = null,
    var tasks: ArrayList<GirlTaskListBean>? = null,
    var giftRecords: ArrayList<LiveGiftListBean>? = null,
    var topUsers: ArrayList<String>? = null,
    var pk: LivePk? = null
) : Serializable

/** A PK under way: the other host, the seconds left, both sides' scores and top givers (three seats each). */
class LivePk(
    var otherInfo: UserInfo? = null,
    var seconds: Int = 0,
    var score: Int = 0,
    var otherScore: Int = 0,
    var topUsers: ArrayList<PKTopUser>? = null,
    var otherTopUsers: ArrayList<PKTopUser>? = null
) : Serializable
