/*
 * Runs when a lucky gift animation dialog finishes. It shows a dialog listing the gifts actually
 * won, with the streamer's nickname, then picks the costliest of them and plays its animation,
 * trying the large MP4 animation first and falling back to the small in-room one when the activity
 * reports the large one was not shown.
 */
package com.example.other.liveroom

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.tencent.bugly.crashreport.CrashReport

class GiftAnimCompleteListener(
    private val model: GiftModel,
    private val activity: LiveRoomActivity,
    private val message: LiveMessage
) : GiftAnimDialog.GiftAnimListener {

    override fun onComplete() {
        val luckyGiftList = GiftModel.getRealLuckyGiftList(model.realLuckyGiftIds)
        val luckyGiftReceiveDialog = LuckyGiftReceiveDialog.newInstance(
            luckyGiftList,
            activity.enterLive?.streamerInfo?.nickname
        )
        // Skipped on a finishing or destroyed activity; any exception from show is printed and
        // reported to Bugly instead of propagating.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                luckyGiftReceiveDialog.show(activity.supportFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }

        var maxCoinGiftModel: GiftModel? = null
        var maxCoin = 0
        for (giftModel in luckyGiftList!!) {
            // Strict greater-than keeps the first of equally priced gifts, and gifts with 0 coins
            // are never picked, so a list of only 0-coin gifts plays no animation.
            if (giftModel.coins > maxCoin) {
                maxCoin = giftModel.coins
                maxCoinGiftModel = giftModel
            }
        }

        maxCoinGiftModel?.run {
            if (!activity.showBigGiftMp4Animation(this)) {
                activity.showSmallGiftAnimation(message, this)
            }
        }
    }
}
