/*
 * Holds a real user's profile as nullable properties that all default to null, so any subset can
 * be built. The lists mix ArrayList and read-only List types, and nothing here keeps
 * historyRankMap in step with historyRankList.
 */
package com.example.config.model

import com.example.config.model.gift.GiftInfo
import com.example.config.model.liveroom.CpNicknameBean
import java.io.Serializable

/**
 * A real user's profile: who they are, their level, badges, the girls they love most, their
 * achievements, tags, moments and resources.
 */
class RealUser(
    var id: Long? = null,
    var udid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: String? = null,
    var age: Int? = null,
    var country: String? = null,
    var charming: Int? = null,
    var charmingLevel: String? = null,
    var levelInfo: LevelInfo? = null,
    var cpNicknameBean: CpNicknameBean? = null,
    var badgeList: ArrayList<BadgeBean>? = null,
    var loveGirlList: List<Girl>? = null,
    var historyRankMap: Map<String, Int>? = null,
    var historyRankList: ArrayList<HistoryRankItem>? = null,
    var labelList: List<String>? = null,
    var showTagList: List<TagList>? = null,
    var hobbyList: List<TagList>? = null,
    var momentList: ArrayList<MomentsModelList>? = null,
    var resourceList: List<Video>? = null,
    var requiteGiftList: List<GiftInfo.GiftInfoBean.GiftInfoListBean>? = null
) : Serializable {

    /**
     * Wraps only the level number and is nullable like the rest, so read it as levelInfo?.level.
     */
    class LevelInfo(var level: Int? = null) : Serializable
}
