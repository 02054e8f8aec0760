/*
 * Binds payment-method rows in a pop-up list and keeps track of which one is selected.
 * notifyPosition marks one item as default and rebinds every row. convert then paints each row
 * from its type and that flag: white text on the selected background for the default item, and
 * pay_select_tv_color text on the unselected background otherwise. A tap on a row's pay_layout is
 * passed on as an item-child click carrying the row's position.
 */
package com.example.config.coin

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.singleClick
import com.example.config.model.PayListItem
import app.constants.PaymentKeys

class PayTypeAdapterPop(layoutResId: Int, data: MutableList<PayListItem>? = null) :
    BaseQuickAdapter<PayListItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Sets isDefault to true only at position and to false everywhere else, so at most one row is
     * selected, and an out-of-range position clears all of them. A full refresh is needed because
     * the previously selected row must be repainted too.
     */
    fun notifyPosition(position: Int) {
        data?.apply {
            forEachIndexed { index, data ->
                data.isDefault = index == position
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PayListItem) {
        val tv_coins = holder.getView<TextView>(R.id.extra_coins) // 金币
        val tv_title = holder.getView<TextView>(R.id.pay_type) // 标题
        // Only thirdWeb and googlePay set the title, icon and coin text. A row of any other type
        // keeps whatever text and icon its reused view last showed, although its colors and
        // background are still set below.
        when (item.type) {
            PaymentKeys.thirdWeb -> {
                holder.setText(R.id.pay_type, item.title)
                if (PriceFormatter.isHiStyle()) {
                    holder.setImageResource(R.id.icon_pay, R.drawable.pop_buy_paypal_hi)
                } else {
                    holder.setImageResource(R.id.icon_pay, R.drawable.ic_pay_pal)
                }
                // The bonus is appended only when ppExtraCoins is present and above zero. For
                // example, extraCoins 100 with ppExtraCoins 20 shows "100 + 20", while a null or 0
                // bonus shows "100".
                if (null != item.ppExtraCoins && item.ppExtraCoins!! > 0) {
                    tv_coins?.text = item.extraCoins.toString() + " + " + item.ppExtraCoins
                } else {
                    tv_coins?.text = item.extraCoins.toString()
                }
            }

            PaymentKeys.googlePay -> {
                tv_coins?.text = item.extraCoins.toString()
                holder.setText(R.id.pay_type, item.title)
                holder.setImageResource(R.id.icon_pay, R.drawable.ic_google_pay)
            }
        }

        // Comparing with true sends any value other than true to the unselected styling.
        if (item.isDefault == true) {
            tv_coins.setTextColor(
                ContextCompat.getColor(
                    ActivityStackManager.appContext,
                    R.color.white
                )
            )
            tv_title.setTextColor(
                ContextCompat.getColor(
                    ActivityStackManager.appContext,
                    R.color.white
                )
            )
            holder.setBackgroundResource(
                R.id.pay_layout,
                R.drawable.item_pay_list_selected_bg
            )
        } else {
            tv_coins.setTextColor(
                ContextCompat.getColor(
                    ActivityStackManager.appContext,
                    R.color.pay_select_tv_color
                )
            )
            tv_title.setTextColor(
                ContextCompat.getColor(
                    ActivityStackManager.appContext,
                    R.color.pay_select_tv_color
                )
            )
            holder.setBackgroundResource(
                R.id.pay_layout,
                R.drawable.item_pay_list_unselected_bg
            )
        }

        holder.getView<ConstraintLayout>(R.id.pay_layout)?.apply {
            // adapterPosition is read when the click happens, not at bind time, so the reported
            // index follows any later moves in the list.
            singleClick {
                setOnItemChildClick(it, holder.adapterPosition)
            }
        }
    }

}
