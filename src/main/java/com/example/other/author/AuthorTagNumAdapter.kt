package com.example.other.author

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.TagList

/**
 * The girl's (or user's) tags: the tag's name, and with [showNum] also its display name, which
 * carries its count.
 */
class AuthorTagNumAdapter(layoutResId: Int, data: List<TagList>?) :
    BaseQuickAdapter<TagList, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    @JvmField
    var showNum: Boolean = false

    fun setShowNum(showNum: Boolean) {
        this.showNum = showNum
    }

    override fun convert(holder: BaseViewHolder, item: TagList) {
        holder.setText(R.id.tag_tv, item.name)
        holder.setText(R.id.tag_num_tv, item.showName)
        holder.setGone(R.id.tag_num_tv, !showNum || item.showName.isNullOrEmpty())
    }
}
