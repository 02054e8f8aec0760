/*
 * Binds gift wall records to list rows by first filling the sender and receiver avatars and
 * nicknames, then drawing a couple-avatar card, a couple-nickname card or an ordinary gift card
 * according to item.type. The row layout comes from the GiftWallLayoutDelegate registered in init,
 * which gives both couple types the same cp layout, so convert has to show one cp view and hide
 * the other on each bind. Avatar taps and buy-link taps go to the optional listener.
 */
package com.example.config.giftwall

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.GiftManager
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.model.GiftWall
import com.example.config.model.GiftWallUser
import com.example.config.singleClick
import com.example.config.view.AvatarFrameView
import com.example.config.view.CpNicknameView
import com.example.config.view.RoundImageView
import app.constants.GiftCpKeys

/**
 * 礼物墙列表适配器
 * 
 * 支持两种item类型：
 * - item_gift_wall.xml：一般礼物
 * - item_gift_wall_cp.xml：CP头像和CP昵称
 * 
 * @param data 数据源列表
 */
class GiftWallAdapter(
    data: MutableList<GiftWall>
) : BaseDelegateMultiAdapter<GiftWall, BaseViewHolder>(data) {

    /**
     * 点击事件监听器
     */
    interface OnGiftWallListener {
        fun onUserClick(user: GiftWallUser)
        fun onBuyClick()
    }

    /**
     * Assigned by the host screen; while it is null, taps on avatars and the buy link do nothing.
     */
    var listener: OnGiftWallListener? = null

    init {
        // 注册多类型代理
        setMultiTypeDelegate(GiftWallLayoutDelegate().apply {
            // Each layout id is both the view type and the layout to inflate, matching the values
            // the delegate's getItemType returns.
            addItemType(R.layout.item_gift_wall_cp, R.layout.item_gift_wall_cp)
            addItemType(R.layout.item_gift_wall, R.layout.item_gift_wall)
        })
    }

    /**
     * Runs on every bind, including recycled holders, so each branch sets the visibility, text and
     * images its row depends on.
     */
    override fun convert(holder: BaseViewHolder, item: GiftWall) {
        // 设置基础数据（头像、名字）
        GlideUtils.with(ActivityStackManager.context).load(CachingGlideUrl(item.fromUser?.avatar))
            .error(R.drawable.default_icon_round)
            .into(holder.getView<ImageView>(R.id.boy_header))
        holder.setText(R.id.boy_name, item.fromUser?.nickname)
        GlideUtils.with(ActivityStackManager.context).load(CachingGlideUrl(item.toUser?.avatar))
            .error(R.drawable.default_icon_round)
            .into(holder.getView<ImageView>(R.id.girl_header))
        holder.setText(R.id.girl_name, item.toUser?.nickname)
        
        // 设置点击事件
        holder.getView<RoundImageView>(R.id.boy_header)?.singleClick {
            item.fromUser?.let {
                it.userType = "real"
                listener?.onUserClick(it)
            }
        }
        holder.getView<RoundImageView>(R.id.girl_header)?.singleClick {
            item.toUser?.let {
                it.userType = ""
                listener?.onUserClick(it)
            }
        }

        // Any type matching neither GiftCpKeys value falls to the ordinary gift branch, mirroring
        // the delegate's else case so that the general layout's views exist.
        val itemType = item.type
        val giftCpKeys = GiftCpKeys.instance

        if (itemType == giftCpKeys.cpAvatar) {
            // OR-ing the underline flag has no further effect when the same view is bound again.
            holder.getView<TextView>(R.id.buy_btn)?.also {
                it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }?.singleClick {
                listener?.onBuyClick()
            }
            // Both cp types share one layout, so this branch shows cp_avatar, hides cp_name and
            // sets its own title and background.
            holder.setVisible(R.id.cp_avatar, isVisible = true)
                .setGone(R.id.cp_name, isGone = true)
                .setText(R.id.title_tv, ActivityStackManager.context.getString(R.string.couple_avatar))
                .setBackgroundResource(R.id.bg_iv, R.drawable.item_gift_wall_cp_avatar_bg)
            GlideUtils.with(ActivityStackManager.context).load(CachingGlideUrl(item.fromUser?.avatar))
                .error(R.drawable.default_icon_round)
                .into(holder.getView<AvatarFrameView>(R.id.cp_avatar).avatarIv)
            
            // 处理 CP 套装ID
            item.cpOutfitId?.toInt()?.let { cpOutfitId ->
                // 设置cp套装头像挂件
                holder.getView<AvatarFrameView>(R.id.cp_avatar).setCpAvatar(
                    cpOutfitId = cpOutfitId,
                    avatarUrl = item.toUser?.avatar ?: "",
                    radius = -1
                )
            }
            
            // Couple rows show relative time, while ordinary gift rows use formatTime.
            holder.setText(R.id.time_tv, TimeFormatter.formatRelativeTime(item.createTime))
        } else if (item.type == giftCpKeys.cpNickname) {
            holder.getView<TextView>(R.id.buy_btn)?.also {
                it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }?.singleClick {
                listener?.onBuyClick()
            }
            holder.setGone(R.id.cp_avatar, isGone = true)
                .setVisible(R.id.cp_name, isVisible = true)
                .setText(R.id.title_tv, ActivityStackManager.context.getString(R.string.couple_name))
                .setBackgroundResource(R.id.bg_iv, R.drawable.item_gift_wall_cp_bg)

            // 设置cp套装和昵称
            holder.getView<CpNicknameView>(R.id.cp_name)?.apply {
                // A missing outfit id is passed as -1 and missing nicknames as empty strings.
                setCpBackground(item.cpOutfitId?.toInt() ?: -1)
                    .setStartNickname(item.fromUser?.nickname ?: "", 4)
                    .setEndNickname(item.toUser?.nickname ?: "", 4)
                    .enableCpNickname(true, 25)
                    .setTextSize(14f)
            }
            
            holder.setText(R.id.time_tv, TimeFormatter.formatRelativeTime(item.createTime))
        } else {
            // 一般礼物样式
            holder.getView<ImageView>(R.id.gift_iv).let { GlideUtils.with(it).clear(it) }
            // A gift image loads only if giftInfo exists and GiftManager finds a gift with that
            // name.
            item.giftInfo?.let {
                GiftManager.findGiftByName(it.name)?.let { giftModel ->
                    GiftManager.loadGiftImage(giftModel, holder.getView(R.id.gift_iv))
                }
            }
            // The string template shows "null" when giftInfo or its num is null.
            holder.setText(R.id.gift_count_tv, "${item.giftInfo?.num}")
                .setText(R.id.time_tv, TimeFormatter.formatTime(item.createTime))
        }
    }
}
