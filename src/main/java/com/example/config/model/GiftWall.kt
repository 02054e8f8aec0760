package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/**
 * An entry of the gift wall: who gave which gift (or couple outfit) to whom, and when.
 */
class GiftWall(
    var type: String? = null,
    var fromUser: GiftWallUser? = null,
    var toUser: GiftWallUser? = null,
    var giftInfo: GiftModel? = null,
    var cpOutfitId: Long? = null,
    var createTime: Long = 0L
) : Serializable
