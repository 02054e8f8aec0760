package com.example.config.couple

import com.example.config.base.fragment.BaseJavisFragment

/**
 * A page of the couple-outfit store. Its host reacts to the user's choices through
 * [CpOutfitSelectListener].
 */
class BuyCpOutfitItemFragment : BaseJavisFragment() {

    interface CpOutfitSelectListener {
        /** The outfit of [type] is locked behind the love level: explain it. */
        fun showCpPopupHint(type: String)

        /** Buy the outfit of [type]. */
        fun showCoupleBuyDialog(type: String)

        /** Put on the outfit [outfitId] of [type], bought for [unlockPrice] ([status] its state). */
        fun applyCpNicknameOutfit(type: String, unlockPrice: Long?, status: Int?, outfitId: Int?)
    }
}
