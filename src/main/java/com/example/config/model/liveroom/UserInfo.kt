/*
 * Serializable profile of a live-room participant, covering identity, levels, gift counts and
 * display flags. Every field is mutable and has a default, so an instance can be created empty and
 * filled in field by field.
 */
package com.example.config.model.liveroom

import com.example.config.model.Girl
import java.io.Serializable

class UserInfo : Serializable {
    var streamerId: String? = null
    var udid: String? = null
    var deviceId: Int? = null
    var nickname: String? = null
    var avatar: String? = null
    var country: String? = null
    var age: Int = 0
    var gender: String? = null
    var userLevel: String? = null
    var level: Int? = null
    var giftValues: Int = 0
    var hotNum: Int = 0
    var giftNum: Int = 0
    var messageShowType: String? = null
    var showType: String? = null
    var enterMsgInManager: String? = null
    /**
     * vip, buyUser and guarded are nullable but start false, while followed starts null.
     */
    var vip: Boolean? = false
    var buyUser: Boolean? = false
    var followed: Boolean? = null
    var showEnterEffectType: String? = null
    /**
     * Unlike the nullable flags above, this one can never be null and starts true.
     */
    var showEnterEffect: Boolean = true
    var rideOutfitId: Int? = null
    var roleType: String? = null
    var guarded: Boolean? = false
    var loveInfo: Girl.LoveInfo? = null
    var loveLevel: Int? = 0
    var user = false
    var avatarFrameOutfitId: Int? = null

    var chatId = 0
    var cpAvatarOutfitId: Int? = null
    var cpNicknameBean: CpNicknameBean? = null
    var badgeType: String? = null
}
