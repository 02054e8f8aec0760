/*
 * Binds one day of a staged coin offer: coin amount, an optional claim-time line, title and
 * description, and a claim control styled by the claim status. Only rows in the claim-action state
 * forward taps, through setOnItemChildClick with the layout position. The other states install an
 * empty click handler, which replaces any claim handler the recycled view still holds.
 */
package com.example.config.PopuWindows

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.constants.ClaimStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.SubstepDay

class SpecialOfferAdapter(resId: Int, data: MutableList<SubstepDay>?) :
    BaseQuickAdapter<SubstepDay, BaseViewHolder>(resId, data) {

    override fun convert(helper: BaseViewHolder, item: SubstepDay) {
        val tvDay = helper.getView<TextView>(R.id.tv_day)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)
        val tvTimeDesc = helper.getView<TextView>(R.id.tv_time_desc)
        val tvClaim = helper.getView<TextView>(R.id.tv_claim)
        val ivClaimed = helper.getView<ImageView>(R.id.iv_claimed)
        helper.getView<TextView>(R.id.tv_item_coins)
            .setText(context.resources.getString(R.string.coins_substep_claim_coins, "${item.coins} "))
        // A null claim time becomes 0, so the time line is hidden both when the value is missing
        // and when it is zero or negative.
        val canClaimTime = item.canClaimTime ?: 0L
        if (canClaimTime <= 0) {
            tvTimeDesc?.visibility = View.GONE
        } else {
            tvTimeDesc?.visibility = View.VISIBLE
            // The first row uses the can-claim wording and every later row uses the next-can-claim
            // wording. Both format the same canClaimTime value.
            if (helper.adapterPosition == 0) {
                tvTimeDesc.text =
                    context.resources.getString(R.string.coins_substep_claim_can_claim_time, TimeFormatter.formatTime(canClaimTime).toString())
            } else {
                tvTimeDesc.text =
                    context.resources.getString(R.string.coins_substep_claim_next_can_claim_time, TimeFormatter.formatTime(canClaimTime).toString())
            }
        }

        tvDay?.text = item.title ?: ""
        tvDesc?.text = item.desc ?: ""
        when (item.status) {
            ClaimStatus.instance.claimAction -> {
                tvClaim.setBackgroundResource(R.drawable.sharing_bt1_bg)
                tvClaim.visibility = View.VISIBLE
                ivClaimed.visibility = View.GONE
                ViewClickUtils.setOnSingleClick(helper.itemView) { setOnItemChildClick(it, helper.layoutPosition) }
            }

            ClaimStatus.instance.claimedStatus -> {
                tvClaim.visibility = View.GONE
                ivClaimed.visibility = View.VISIBLE
                // The claimed mark is loaded as a bitmap through the app-wide context and handed
                // to ClaimedImageTarget rather than set on the ImageView directly.
                GlideUtils.with(ActivityStackManager.appContext).asBitmap().load(R.drawable.csp_item_claimed)
                    .into(ClaimedImageTarget(ivClaimed))
                ViewClickUtils.setOnSingleClick(helper.itemView) { }
            }

            else -> {
                tvClaim.setBackgroundResource(R.drawable.csp_claim_gray_bg)
                tvClaim.visibility = View.VISIBLE
                ivClaimed.visibility = View.GONE
                ViewClickUtils.setOnSingleClick(helper.itemView) { }

            }
        }
    }
}
