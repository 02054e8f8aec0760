/*
 * Binds one gift-ranking row per item. The first three adapter positions show a medal image and
 * later positions show their 1-based rank as text. Each row also gets a circular avatar loaded
 * through Glide, the nickname and the charm value. Avatar taps are forwarded to the adapter's
 * item-child click listener.
 */
package com.example.other.liveroom.giftrank

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.clickWithInterval
import com.example.config.R.drawable
import com.example.config.model.RankItem
import com.example.config.view.CircleCropTransform
import com.example.other.R

class LiveGiftRankAdapter(resId: Int, data: MutableList<RankItem>) : BaseQuickAdapter<RankItem, BaseViewHolder>(resId, data) {

    override fun convert(holder: BaseViewHolder, item: RankItem) {
        // The medal comes from the row's adapter position, not from any field of RankItem. For
        // example, position 0 shows the gold medal and position 4 shows the text "5".
        when (holder.adapterPosition) {
            0 -> { //金牌
                // Each branch sets the visibility of both rank_tv and rank_iv, so a recycled
                // holder never keeps the other branch's view showing.
                holder.setGone(R.id.rank_tv,true)
                holder.setVisible(R.id.rank_iv,true)
                holder.setImageResource(R.id.rank_iv,drawable.icon_live_gift_rank_gold)
            }
            1 -> {  //银牌
                holder.setGone(R.id.rank_tv,true)
                holder.setVisible(R.id.rank_iv,true)
                holder.setImageResource(R.id.rank_iv,drawable.icon_live_gift_rank_silver)
            }
            2 -> {  //铜牌
                holder.setGone(R.id.rank_tv,true)
                holder.setVisible(R.id.rank_iv,true)
                holder.setImageResource(R.id.rank_iv,drawable.icon_live_gift_rank_copper)
            }
            else -> {   //第四名及之后
                holder.setVisible(R.id.rank_tv,true)
                holder.setGone(R.id.rank_iv,true)
                // Positions start at 0, so 1 is added to get the displayed rank.
                holder.setText(R.id.rank_tv,(holder.adapterPosition + 1).toString())
            }
        }

        // The avatar is loaded with the application context, and the placeholder and error images
        // are the same round default icon.
        Glide.with(ActivityStackManager.appContext)
            .load(CachingGlideUrl(item.avatar))
            .placeholder(drawable.default_icon_round)
            .error(drawable.default_icon_round)
            .transform(CircleCropTransform(
                context,
                2,
                Color.parseColor("#669b00ff")
            ))
            .into(holder.getView<ImageView>(R.id.avatar_iv))

        holder.getView<TextView>(R.id.name_tv).text = item.nickname
        holder.getView<TextView>(R.id.coins_tv).text = item.charmValue.toString()

        // The position is read when the tap happens, not when the row is bound, so the listener
        // gets the row's current position.
        holder.getView<ImageView>(R.id.avatar_iv).clickWithInterval {
            this.setOnItemChildClick(it,holder.adapterPosition)
        }
    }

}
