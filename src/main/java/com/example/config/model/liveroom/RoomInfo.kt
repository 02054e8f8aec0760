/*
 * Room descriptor that needs roomId, streamId and streamUrl; liveId defaults to 0 and roomType to
 * the RoomTypes live room type.
 */
package com.example.config.model.liveroom

import app.constants.RoomTypes
import java.io.Serializable

data class RoomInfo(
    var roomId: String,
    var streamId: String,
    var streamUrl: String,
    var liveId: Int = 0,
    var roomType: String? = RoomTypes.instance.liveRoomType
):Serializable
