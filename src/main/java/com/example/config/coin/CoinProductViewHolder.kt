/*
 * Holds the views of one coin product row and shows or collapses it. Views are found by id once at
 * construction and cast to fixed types, except pass_hint, which stays a plain View. setVisible
 * switches the row between a fixed 64dp full-width size and zero size.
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

class CoinProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val coins = view.findViewById<View>(R.id.name) as AppCompatTextView
    val coins1 = view.findViewById<View>(R.id.name1) as AppCompatTextView
    val price = view.findViewById<View>(R.id.buy) as AppCompatTextView
    val countdown = view.findViewById<View>(R.id.countdown) as TextView
    val item_coin_cl = view.findViewById<View>(R.id.item_coin_cl) as ConstraintLayout

    val icon = view.findViewById<View>(R.id.icon) as ImageView
    val item_label = view.findViewById<View>(R.id.item_label) as TextView
    val rewards_tips_ll = view.findViewById<View>(R.id.rewards_tips_ll) as LinearLayout
    val rewards_num = view.findViewById<View>(R.id.rewards_num) as TextView
    val pass_hint = view.findViewById<View>(R.id.pass_hint)



    /**
     * There is a single visible height of 64dp. Hiding sets GONE and zeroes the width and height
     * so the row takes no space, and the params are reassigned so the new size is laid out.
     */
    fun setVisible(visible: Boolean) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            params.height = DensityUtils.dp2px(64f)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        itemView.layoutParams = params
    }


}
