/*
 * After a gift animation ends, resolves the lucky gifts named by the model, shows a receive dialog
 * with the current partner's nickname, then plays one animation for the most valuable gift.
 */
package com.brasabex.video.live.live

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel

class GiftAnimCompleteListener(private val model: GiftModel,private val activity: LiveActivityMatchX):GiftAnimDialog.GiftAnimListener {
    override fun onComplete() {
        val giftList= GiftModel.getRealLuckyGiftList(model.realLuckyGiftIds)
        val fragment= LuckyGiftReceiveDialog.newInstance(giftList,activity.currentData?.nickname)
        // The dialog is skipped on a finishing or destroyed activity, and other show failures are
        // reported to Bugly instead of crashing.
        if(!activity.isFinishing &&!activity.isDestroyed) {
            try {
                fragment.show(activity.supportFragmentManager)
            }catch (e:Exception){
                e.printStackTrace()
                com.tencent.bugly.crashreport.CrashReport.postCatchedException(e)

            }
        }
        // 取金币最高的礼物播放动画
        var currentCoins = 0
        var bigGift: GiftModel? = null
        for (gift in giftList!!) {
            // The strict comparison keeps the first of equal-priced gifts: with coins 10, 50, 50
            // the first 50 wins, and zero-coin gifts are never picked.
            if (gift.coins > currentCoins) {
                currentCoins = gift.coins
                bigGift = gift
            }
        }
        if (bigGift != null) {
            // Falls back to the small animation when the MP4 one reports it was not shown.
            if (!activity.showBigGiftMp4Animation(bigGift)) {
                activity.showSmallGiftAnimation(bigGift)
            }
        }
    }


}
