package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/**
 * Lucky-gift results; a LuckyNotice is the station-wide notice that someone won gifts.
 */
class LuckyGiftList : Serializable {

    class LuckyNotice(
        var nickName: String? = null,
        var gifts: ArrayList<GiftModel>? = null
    ) : Serializable
}
