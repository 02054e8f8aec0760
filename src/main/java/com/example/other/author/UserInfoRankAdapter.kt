/*
 * Copies the given strings into a mutable list and sets each one as the text of rank_tv in its
 * row.
 */
package com.example.other.author

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.other.R

/**
 * A user's rank labels (item_user_rank).
 */
class UserInfoRankAdapter(layoutResId: Int, data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.rank_tv, item)
    }
}
