/*
 * Holds the next room's details; liveType starts as the RoomTypes live room type.
 */
package com.example.config.model.liveroom

import app.constants.RoomTypes

class NextLiveData {
    var avatar: String? = null
    var girlId: String? = null
    var partyId: Int? = null
    var liveType: String? = RoomTypes.instance.liveRoomType
}
