package com.example.config.model

import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.UserInfo
import java.io.Serializable

/**
 * A gift sent in a live room: who sent it, when, and the gift.
 */
class LiveGiftListBean(
    var senderInfo: UserInfo? = null,
    var createTime: Long? = null,
    var giftMessage: GiftMessage? = null
) : Serializable
