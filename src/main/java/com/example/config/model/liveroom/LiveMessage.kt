/*
 * Holds one live-room message as a Serializable set of nullable fields. messageType is a plain
 * string, and nothing here checks which other fields are filled.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class LiveMessage : Serializable {
    var messageType: String? = null
    var senderInfo: UserInfo? = null
    var receiverInfo: UserInfo? = null
    var atUserInfo: UserInfo? = null
    /**
     * Kept alongside the single receiverInfo, with nothing linking the two.
     */
    var receiverInfoList: List<UserInfo>? = null
    var createTime: Long? = null
    var textMessage: TextMessage? = null
    var giftMessage: GiftMessage? = null
    var awardCoins: Int? = null
    var pkTriggerEvent: String? = null
    var gameType: String? = null
    var actionNickname: String? = null
    var actionUdid: String? = null
    var followNickname: String? = null
    var followUdid: String? = null
    var luckyBoxId: Int? = null
}
