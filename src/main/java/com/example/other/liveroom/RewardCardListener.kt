package com.example.other.liveroom

import com.example.config.CommonConfig
import com.example.config.model.LuckyBoxModel
import com.example.other.dialog.PKWinsRewardsDialog
import app.constants.CardTypes

class RewardCardListener(private val activity: LiveRoomActivity) : PKWinsRewardsDialog.RewardClickListener {

    override fun onRewardClick(data: LuckyBoxModel) {
        // Gift-type cards do nothing here.
        if (data.card?.cardType != CardTypes.gift) {
            val card = data.card
            // The card is added only when the list has no card with the same id.
            // A null or empty list is replaced by a new one.
            if (card != null &&
                CommonConfig.accessor.current.cardList?.any { it.id == card.id } != true) {
                if (!CommonConfig.accessor.current.cardList.isNullOrEmpty()) {
                    CommonConfig.accessor.current.cardList?.add(card)
                } else {
                    CommonConfig.accessor.current.cardList = arrayListOf(card)
                }
                activity.updateLiveGiftBoxShowDot(true)
            }
            // Opens tab 5 for every non-gift card, duplicates included.
            activity.initGiftPan(tab = 5)
        }
    }
}
