package com.example.config.model.liveroom

import com.example.config.model.Girl
import java.io.Serializable

/**
 * A request to open a live room: the room from a list, or the girl whose room to open, and the page
 * it comes from.
 */
class OpenLiveRoomBean(
    roomInfo: LiveRecommendItem? = null,
    pageClassName: String? = null,
    var girl: Girl? = null
) : Serializable {
    var liveRecommendItem: LiveRecommendItem? = roomInfo
    var inputChanncel: String? = pageClassName
}
