package com.example.config.model.liveroom

import java.io.Serializable

/**
 * The live or party room a girl is in: the stream to preview, for how long, and the room's ids.
 */
class ChatGirlRoomInfo(
    var streamId: String = "",
    var playSec: Int = 0,
    var partyId: Int? = null,
    var roomId: String? = null,
    var liveRoomId: String? = null,
    var property: String? = null,
    var source: String? = null
) : Serializable
