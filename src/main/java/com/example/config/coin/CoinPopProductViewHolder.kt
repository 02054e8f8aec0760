/*
 * Holds the views of one coin product row in the pop-up list and sizes that row. Each field is
 * looked up once by id when the holder is built and cast to a fixed widget type, so the inflated
 * layout must contain every listed id with a matching type or construction fails. setVisible
 * either shows the row at a height chosen from flags or collapses it to zero size.
 */
package com.example.config.coin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.DensityUtils
import com.example.config.R

class CoinPopProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val name = view.findViewById<View>(R.id.name) as AppCompatTextView
    val buy = view.findViewById<View>(R.id.buy) as AppCompatTextView
    val tip = view.findViewById<View>(R.id.most_hot) as AppCompatTextView
    val off = view.findViewById<View>(R.id.off_tv) as AppCompatTextView
    val offLayout = view.findViewById<View>(R.id.off_layout) as LinearLayout
    val item_layout = view.findViewById<View>(R.id.item_layout) as ConstraintLayout

    val oriPrice = view.findViewById<View>(R.id.oriPrice) as TextView
    val ori_price_layout = view.findViewById<View>(R.id.ori_price_layout) as ConstraintLayout
    val line = view.findViewById<View>(R.id.line) as View

    val countdown = view.findViewById<View>(R.id.countdown) as TextView
    val extra_coins = view.findViewById<View>(R.id.extra_coins) as AppCompatTextView
    val item_bottom = view.findViewById<View>(R.id.item_bottom) as ConstraintLayout
    val item_top = view.findViewById<View>(R.id.item_top) as ConstraintLayout
    val coins1 = view.findViewById<View>(R.id.name1) as TextView
    val icon1 = view.findViewById<View>(R.id.icon1) as ImageView
    val icon = view.findViewById<View>(R.id.icon) as ImageView

    val extra_coins_new = view.findViewById<View>(R.id.extra_coins_new) as TextView
    val add_percentage = view.findViewById<View>(R.id.add_percentage) as AppCompatTextView
    val special_one_off = view.findViewById<View>(R.id.special_one_off) as TextView
    val add_special = view.findViewById<View>(R.id.add_special) as TextView

    val vip_item_bottom = view.findViewById<View>(R.id.vip_item_bottom) as ConstraintLayout
    val vip_tip1=view.findViewById<View>(R.id.vip_tip1) as TextView
    val vip_tip2=view.findViewById<View>(R.id.vip_tip2) as TextView

    /**
     * The flags are checked in the order isVip, isCard, isOriPrice, and the first true one wins.
     * With isVip and isCard both true the row is 103dp high, and with all three false it is 70dp.
     * When visible is false the flags are ignored.
     */
    fun setVisible(visible: Boolean, isCard: Boolean, isOriPrice: Boolean, isVip: Boolean) {
        // The cast needs the item view to carry RecyclerView layout params, as it does when a
        // RecyclerView binds it.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (isVip) {
                params.height = DensityUtils.dp2px(103f)
            } else if (isCard) {
                params.height = DensityUtils.dp2px(90f)
            } else if (isOriPrice) {
                params.height = DensityUtils.dp2px(47f)
            } else {
                params.height = DensityUtils.dp2px(70f)
            }
            itemView.visibility = View.VISIBLE
        } else {
            // The width and height are zeroed as well as setting GONE, so the hidden row leaves no
            // gap in the list.
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        // Assigning the params back makes the new size take effect, because it triggers a new
        // layout pass.
        itemView.layoutParams = params
    }

}
