/*
 * Binds each integer level to an item with a reached or unreached icon and an "Lv." label, and
 * forwards throttled clicks on the whole item as item-child clicks at the holder's current
 * position.
 */
package com.example.config.dialog.gift.cpgift

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.throttleClick

class LevelDotAdapter(resId: Int, datas: MutableList<Int>?, var currentLevel: Int) :
    BaseQuickAdapter<Int, BaseViewHolder>(resId, datas) {


    override fun convert(holder: BaseViewHolder, item: Int) {

        // A level counts as reached when it is at most currentLevel; with currentLevel 3, levels
        // 1–3 show reached and level 4 shows unreached.
        if (currentLevel < item)
            holder.setImageResource(R.id.reach_iv, R.drawable.icon_level_unreached)
        else
            holder.setImageResource(R.id.reach_iv, R.drawable.icon_level_reached)

        holder.setText(R.id.level_tv, "Lv.$item")

        holder.itemView?.throttleClick { view: View ->
            setOnItemChildClick(view, holder.bindingAdapterPosition)
        }
    }

}
