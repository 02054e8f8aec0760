/*
 * Picks the layout for each gift wall row: couple-avatar and couple-nickname items get the cp
 * layout, and all other items get the general gift layout.
 */
package com.example.config.giftwall

import com.example.config.R
import com.example.config.model.GiftWall
import app.constants.GiftCpKeys
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

/**
 * 礼物墙列表多布局代理
 * 根据 item.type 判断使用哪种布局
 * - item_gift_wall_cp.xml: CP头像和CP昵称
 * - item_gift_wall.xml: 一般礼物样式
 */
class GiftWallLayoutDelegate : BaseMultiTypeDelegate<GiftWall>() {

    override fun getItemType(data: List<GiftWall>, position: Int): Int {
        // A position outside the list falls back to the general layout instead of throwing.
        if (position < 0 || position >= data.size) return R.layout.item_gift_wall

        val item = data[position]
        return when (item.type) {
            GiftCpKeys.instance.cpAvatar, GiftCpKeys.instance.cpNickname -> R.layout.item_gift_wall_cp
            else -> R.layout.item_gift_wall
        }
    }
}
