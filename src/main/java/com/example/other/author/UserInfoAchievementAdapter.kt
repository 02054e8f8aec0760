/*
 * Fills each row of the given layout from one HistoryRankItem, keyed on whether its value is
 * positive.
 */
package com.example.other.author

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.model.HistoryRankItem
import com.example.other.R

/**
 * A user's achievements (item_user_achievement): the rank's name and how often it was reached.
 */
class UserInfoAchievementAdapter(layoutResId: Int, data: List<HistoryRankItem>?) :
    BaseQuickAdapter<HistoryRankItem, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: HistoryRankItem) {
        // A value of 0 or less shows the bare name and dims the icon to 40 % opacity; value 3
        // reads as the name followed by x3 at full opacity.
        holder.setText(R.id.achievement_tv, if (item.value > 0) "${item.name} x${item.value}" else item.name)
        holder.getView<android.view.View>(R.id.achievement_iv).alpha = if (item.value > 0) 1f else 0.4f
    }
}
