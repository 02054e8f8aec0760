package com.example.other.chat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.other.R

/**
 * Quick-reply tips of the call chat; a tap sends the tip (the caller sets the click listener).
 */
class ChatTipAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tip_tv, item)
    }
}
