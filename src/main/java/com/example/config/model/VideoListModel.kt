package com.example.config.model

import com.example.config.model.liveroom.CpNicknameBean
import java.io.Serializable

/**
 * 视频列表数据模型
 */
class VideoListModel(
    val count: Int,  // 总数
    val itemList: List<Video>,  // 当前页数据
    val girlInfo: Girl,  // 当前女友信息
    var availableCardList: ArrayList<AllCardList>?, // 可使用的卡券列表
    val similarGirls: ArrayList<Girl>,  // 相似女友列表
    val similarGirlsCount: Int,
    var fansContentList: List<Girl.FansContentBean>?= null,
    var cpOutfitConfigBean: CpOutfitConfigBean? = null,
    var cpNicknameBean: CpNicknameBean? = null,
    var girlOpenMomentsNum: Int?=null, //女友的瞬间条数
    var avatarFrameOutfitId: Int? = null //头像框id
) : Serializable
