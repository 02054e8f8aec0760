package com.example.other.author

import java.io.Serializable

/**
 * What a live or party room screen is opened with: the cover [url], the room kind
 * ([roomType] 0 live, 1 party), the party's [matchId] and [source], who is played and from
 * where ([playSource]), and the [roomId].
 */
data class RoomParamData(
    val url: String,
    val roomType: Int = 0,
    val matchId: String? = null,
    val source: String? = null,
    val playSource: PlaySource2? = null,
    val roomId: String? = null
) : Serializable {

    /** The streamer [authorId] and where the room was opened [from]. */
    data class PlaySource2(val authorId: String?, val from: From2) : Serializable

    /** The screen the room was opened from and the room's link. */
    data class From2(val fromSource: String, val roomLink: String?) : Serializable
}
