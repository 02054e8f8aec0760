package com.example.config.model.liveroom

import java.io.Serializable

/**
 * The gift of a live-room gift message.
 */
class GiftMessage : Serializable {
    var giftId: Long? = null
    var giftName: String? = null
    var giftNum: Int? = null
    var giftSource: String? = null
    var giftTypePack: String? = null
}
