/*
 * Binds each sign-in item to a list row with a day label, the reward description and an icon
 * chosen by reward type. The type is compared in turn against the names from RewardTypeNames, and
 * the first match sets the icon. That branch also sets the visibility of both the text_ll row and
 * the discount label. Because each matching branch sets both visibilities, a recycled row does not
 * keep a row or label from an earlier item of another type. Only coupons show text_ll, and only
 * discounts can show the discount label.
 */
package com.example.config.signin

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.R
import com.example.config.model.SignItem
import app.constants.RewardTypeNames

public class DialogSignInDoubtAdapter(layoutResId: Int, data: MutableList<SignItem>?) :
    BaseQuickAdapter<SignItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SignItem) {

            // The localized day string is followed directly by the index, so index 2 gives that
            // string with 2 appended.
            holder.getView<TextView>(R.id.item_day).text =
                ActivityStackManager.appContext.getString(R.string.day) + item.index
            holder.getView<TextView>(R.id.item_desc).text = item.reward.description
            // A reward type that matches no branch leaves the icon and both visibilities as the
            // recycled row last had them.
            if(item.reward.rewardType == RewardTypeNames.coinsType()) {
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_coins)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }else if(item.reward.rewardType == RewardTypeNames.vipType()){
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_vip)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }else if(item.reward.rewardType == RewardTypeNames.couponType()){
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_coupon)
                // The coupon limit goes into text2 inside text_ll, and this is the only branch
                // that makes text_ll visible.
                holder.getView<TextView>(R.id.text2).text =
                    item.reward.backpackCard.configDetail?.limit.toString()
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }else if(item.reward.rewardType == RewardTypeNames.extraCoinsType()){
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_extra_coins)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }else if(item.reward.rewardType == RewardTypeNames.extraVipType()){
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_extravip)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }else if(item.reward.rewardType == RewardTypeNames.discountType()){
                // Discount rewards hide text_ll and decide the discount label from the card's
                // discount value below.
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_discount)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                // Only values from 1 to 99 inclusive show the label. A discount of 30 is filled
                // into backpack_dialog_tv5, while 0 or 100 hides the label.
                if(item.reward.backpackCard.configDetail.discount in 1..99){
                    holder.getView<TextView>(R.id.discount).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.discount).text =
                        ActivityStackManager.appContext.resources.getString(
                            R.string.backpack_dialog_tv5,
                            item.reward.backpackCard.configDetail.discount.toString()
                        )
                }else{
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }

            }else if(item.reward.rewardType == RewardTypeNames.freeCallsType()){
                holder.getView<ImageView>(R.id.item_iv)
                    .setImageResource(R.drawable.signin_freecalls)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
    }

}
