/*
 * Lays out sign-in reward cells in a four-column grid and styles each cell by reward type and sign
 * status. The constructor fixes one cell width and height from the screen size. convert applies
 * these sizes to every bound row, and the last row gets double width. The reward type picks the
 * icon, and the status picks the title and background drawables and the value text color.
 */
package com.example.config.signin

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.R
import com.example.config.config.IEnum.RewardType
import com.example.config.config.IEnum.SignStatus
import com.example.config.model.SignItem
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils

public class DialogSignInAdapter(layoutResId: Int, data: MutableList<SignItem>?) :
    BaseQuickAdapter<SignItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Cell width in pixels. On a 1080px screen, 88% gives 950; if 50dp converts to 150px, then
     * (950 - 150) / 4 = 200.
     */
    val width: Int
    /**
     * Cell height in pixels, 1.36 times the width plus 15dp. With a 200px width and 15dp as 45px,
     * this is 272 + 45 = 317.
     */
    val height: Int

    init {
        // four columns across 88% of the screen width
        val screenWidth = (ScreenUtils.getScreenSize(ActivityStackManager.appContext)[0]*0.88).toInt()
        width = (screenWidth - AutoSizeUtils.dp2px(ActivityStackManager.appContext, 50f))/4
        height =  (width*1.36).toInt() + AutoSizeUtils.dp2px(ActivityStackManager.appContext, 15f)
    }

    override fun convert(holder: BaseViewHolder, item: SignItem) {
        val tv_dialog_item_sign_in_title = holder.getView<TextView>(R.id.tv_dialog_item_sign_in_title)
        val item_background = holder.getView<View>(R.id.item_background)
        val tv_dialog_sign_in_type_value = holder.getView<TextView>(R.id.tv_dialog_sign_in_type_value)

        // the last item spans two columns
        if (holder.adapterPosition == data.size-1 ){
            // The width covers two cells plus the 5dp right margin and 5dp left margin between
            // them, so the wide cell lines up with two columns of single cells.
            val params = ViewGroup.MarginLayoutParams(width*2 + AutoSizeUtils.dp2px(ActivityStackManager.appContext, 10f),height)
            params.setMargins(AutoSizeUtils.dp2px(ActivityStackManager.appContext, 5f),AutoSizeUtils.dp2px(ActivityStackManager.appContext, 10f),AutoSizeUtils.dp2px(ActivityStackManager.appContext, 5f),AutoSizeUtils.dp2px(ActivityStackManager.appContext, 10f))
            holder.itemView.layoutParams = params
        }else{
            // Params are set on every bind, so a recycled holder that last showed the final item
            // shrinks back to one column.
            val params = ViewGroup.MarginLayoutParams(width,height)
            params.setMargins(AutoSizeUtils.dp2px(ActivityStackManager.appContext, 5f),AutoSizeUtils.dp2px(ActivityStackManager.appContext, 10f),AutoSizeUtils.dp2px(ActivityStackManager.appContext, 5f),AutoSizeUtils.dp2px(ActivityStackManager.appContext, 10f))
            holder.itemView.layoutParams = params
        }


        val s: String? = item.reward?.rewardType
        // A reward type that matches none of the three leaves whatever image the recycled holder
        // last showed.
        if (s == RewardType.COINS.getType()) {
            holder.setImageResource(R.id.iv_dialog_sign_in_type, R.drawable.icon_dialog_sign_in_gold)
        } else if (s == RewardType.VIP.getType()) {
            holder.setImageResource(R.id.iv_dialog_sign_in_type, R.drawable.icon_dialog_sign_in_gift)
        } else if (s == RewardType.COUPON.getType()) {
            holder.setImageResource(R.id.iv_dialog_sign_in_type, R.drawable.icon_dialog_sign_in_coupon)
        }

        // A status other than checked, uncheck or checking changes no background or color, so the
        // holder keeps those from its previous item.
        val status: String? = item.status
        if (status == SignStatus.CHECKED.getStatus()) { //已签到
            tv_dialog_item_sign_in_title.setBackgroundResource(R.drawable.dialog_sign_in_item_title_bg)
            item_background.setBackgroundResource(R.drawable.dialog_sign_in_item_bg)
            tv_dialog_sign_in_type_value.setTextColor(Color.WHITE)
        } else if (status == SignStatus.UNCHECK.getStatus() || status == SignStatus.CHECKING.getStatus()) {
            tv_dialog_item_sign_in_title.setBackgroundResource(R.drawable.dialog_not_sign_in_item_title_bg)
            item_background.setBackgroundResource(R.drawable.dialog_not_sign_in_item_bg)
            tv_dialog_sign_in_type_value.setTextColor(Color.parseColor("#FB7676"))
        }

        // If reward is null, this reads Xnull, because Kotlin string concatenation prints null as
        // text.
        tv_dialog_sign_in_type_value.text = "X" + item.reward?.rewardCoins
        // An index of 3 gives 3Day.
        tv_dialog_item_sign_in_title.text = item.index.toString() + "Day"

    }

}
