/*
 * Shows VIP purchase options as selectable cards. The first three positions get fixed tier titles.
 * One card, at selectPosition, is drawn with the selected backgrounds and text color, and the rest
 * use the unselected ones. Each card also shows its formatted price and, when the SKU has extra
 * coins, a "+N" coin badge.
 */
package com.example.config.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.model.SkuModel

class AddVipTitleAdapter (resId: Int, data: MutableList<SkuModel>) :
    BaseQuickAdapter<SkuModel, BaseViewHolder>(resId, data) {

    /**
     * Positions at or beyond the list size are ignored. For example, with three items, 3 does
     * nothing while 1 is stored, and every row is redrawn so the old highlight is cleared.
     */
    fun setSelectItem(selectPosition: Int){
        if (data.size>selectPosition){
            this.selectPosition = selectPosition
            notifyDataSetChanged()
        }
    }
    /**
     * Defaults to 0, so the first card is highlighted until setSelectItem changes it.
     */
    var selectPosition = 0
    override fun convert(holder: BaseViewHolder, item: SkuModel) {
          // Only positions 0, 1 and 2 are given a title here.
          when(holder.adapterPosition){
              0->{
                  holder.getView<TextView>(R.id.title_tv).text = "BRONZE VIP"
              }
              1->{
                  holder.getView<TextView>(R.id.title_tv).text = "SILVER VIP"
              }
              2->{
                  holder.getView<TextView>(R.id.title_tv).text = "GOLD VIP"
              }
          }
        // The highlight is matched against the holder's layout position. Both branches set both
        // backgrounds and both text colors, so recycled cards are fully restyled.
        if (selectPosition==holder.layoutPosition){
            holder.getView<ConstraintLayout>(R.id.title_ll).setBackgroundResource(R.drawable.vip_top_select_bg)
            holder.getView<ConstraintLayout>(R.id.vip_title_all).setBackgroundResource(R.drawable.vip_title_select_bg)
            holder.getView<TextView>(R.id.title_tv).setTextColor(ContextCompat.getColor(ActivityStackManager.appContext,R.color.vip_title_select_tv_color))
            holder.getView<TextView>(R.id.coins_num).setTextColor(ContextCompat.getColor(ActivityStackManager.appContext,R.color.vip_title_select_tv_color))
        }else{
            holder.getView<ConstraintLayout>(R.id.title_ll).setBackgroundResource(R.drawable.vip_top_unselected_bg)
            holder.getView<ConstraintLayout>(R.id.vip_title_all).setBackgroundResource(R.drawable.vip_title_unselected_bg)
            holder.getView<TextView>(R.id.title_tv).setTextColor(ContextCompat.getColor(ActivityStackManager.appContext,R.color.vip_title_tv_color))
            holder.getView<TextView>(R.id.coins_num).setTextColor(ContextCompat.getColor(ActivityStackManager.appContext,R.color.vip_title_tv_color))
        }
        holder.setText(R.id.price, PriceFormatter.formatPrice(item))
        // For example, 50 extra coins show the icon and "+50". Zero or a negative value hides both
        // the icon and the count.
        if (item.extraCoins>0){
            holder.getView<ImageView>(R.id.coin_iv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.coins_num).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.coins_num).text = "+${item.extraCoins}"
        }else{
            holder.getView<ImageView>(R.id.coin_iv).visibility = View.GONE
            holder.getView<TextView>(R.id.coins_num).visibility = View.GONE
        }

    }


}
