/*
 * Turns the confirm button of a lucky box result dialog into a free gift send. On confirm, when
 * the response holds at least one free gift, the first one is wrapped as a sendable gift, passed
 * to the activity's send check, and a treasure chest send event is tracked with the streamer's
 * udid, country and the user id. The dialog is dismissed whether or not a gift was sent.
 */
package com.example.other.liveroom

import com.example.config.CommonConfig
import com.example.config.dialog.treasurebox.LuckyBoxResultDialog
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.CommonResponseT
import com.example.config.model.LuckyBoxModel
import com.example.config.model.gift.GiftModel
import app.constants.RewardKeys

class FreeGiftSendListener(
    private val response: CommonResponseT<LuckyBoxModel>,
    private val activity: LiveRoomActivity,
    private val dialog: LuckyBoxResultDialog?
) : LuckyBoxResultDialog.LuckyBoxResultListener {

    override fun onConfirm() {
        val model = response.data
        if (!model?.freeGiftList.isNullOrEmpty() && (response.data?.freeGiftList?.size ?: 0) > 0) {
            val giftModel = response.data?.freeGiftList?.get(0)
            // Only name and id come from the won gift; coins 0, storeNum 1 and the free gift cost
            // type make it go out as one free item, whatever the original's price.
            val cloneModel = GiftModel().apply {
                this.coins = 0
                this.storeNum = 1
                this.name = giftModel?.name
                this.id = giftModel?.id ?: 0L
                this.costType = RewardKeys.instance.freeGiftKey
            }
            activity.checkAvailableNumSendGift(cloneModel)
            UmengLogger.trackEvent(
                SensorsLogSender.Events.click_TreasureChest_sendGift,
                activity.enterLive?.streamerInfo?.udid ?: "",
                activity.enterLive?.streamerInfo?.country ?: "",
                "",
                CommonConfig.accessor.current.userId,
                null
            )
        }
        dialog?.dismiss()
    }
}
