/*
 * Binds each gift menu row: it shows the gift's name, then looks that name up in GiftManager to
 * load the gift's image, and falls back to a drawable resource that GiftManager picks by name when
 * no gift matches.
 */
package com.example.config.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.GiftManager
import com.example.config.R
import com.example.config.model.gift.GiftMenuModel

/**
 * The gift menu of a call: one row per offered gift, with its picture and name.
 */
class GiftMenuAdapter(layoutResId: Int, data: MutableList<GiftMenuModel>?) :
    BaseQuickAdapter<GiftMenuModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GiftMenuModel) {
        val name = item.giftName ?: ""
        holder.setText(R.id.gift_name_tv, name)
        // The same name drives both the label and the icon lookup, so renaming a gift changes its
        // picture.
        val gift = GiftManager.findGiftByName(name)
        val icon = holder.getView<ImageView>(R.id.gift_iv)
        if (gift != null) {
            GiftManager.loadGiftImage(gift, icon)
        } else {
            icon.setImageResource(GiftManager.getGiftResId(name))
        }
    }
}
