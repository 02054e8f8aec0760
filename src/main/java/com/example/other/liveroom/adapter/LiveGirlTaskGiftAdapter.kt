/*
 * Binds each LiveGiftListBean to a gift-record row. The sender's avatar is loaded through Glide
 * with full disk caching, a round error icon and a circle crop. The nickname, the formatted send
 * time and an "x"-prefixed gift count are then set. The gift picture is looked up by id through
 * GiftImageLoader and loaded into the gift view.
 */
package com.example.other.liveroom.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.GlideUtils
import com.example.config.TimeFormatter
import com.example.config.model.LiveGiftListBean
import com.example.config.view.CircleCropTransform
import com.example.other.R
import com.example.config.R as ConfigR

class LiveGirlTaskGiftAdapter(layoutResId: Int, var list: MutableList<LiveGiftListBean>?) :
    BaseQuickAdapter<LiveGiftListBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(holder: BaseViewHolder, item: LiveGiftListBean) {
        val senderInfo = item.senderInfo
        GlideUtils.with(ActivityStackManager.appContext)
            .load(CachingGlideUrl(senderInfo?.avatar)).diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(ConfigR.drawable.default_icon_round).transform(CircleCropTransform(ActivityStackManager.appContext))
            .into(holder.getView<ImageView>(R.id.play_icon))

        holder.setText(R.id.user_name, senderInfo?.nickname)
        holder.setText(R.id.gift_time, TimeFormatter.formatTime(item.createTime!!))
        holder.setText(R.id.gift_num, "x" + item.giftMessage?.giftNum)

        // A missing giftId is looked up as 0. When no gift matches, the image view is cleared.
        val bean = GiftImageLoader.findGiftById(item.giftMessage?.giftId ?: 0)
        if (bean != null) {
            GiftImageLoader.loadGiftImage(bean, holder.getView<ImageView>(R.id.gift_iv))
        } else {
            val giftIv = holder.getView<ImageView>(R.id.gift_iv)
            // Clearing cancels any pending Glide request for this recycled view, so an earlier
            // item's gift image can't arrive late and fill the emptied view.
            Glide.with(giftIv).clear(giftIv)
            giftIv.setImageDrawable(null)
        }
    }

}
