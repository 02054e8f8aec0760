/*
 * When the gift animation dialog completes, turns the gift's lucky-gift ids into gift models and
 * shows a receive dialog with the receiver's nickname. It then plays the MP4 animation for the
 * highest-coin gift. The work runs inside the fragment's run scope, so activity,
 * childFragmentManager and showBigGiftMp4Animation all belong to the fragment.
 */
package com.example.other.pkcall

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.tencent.bugly.crashreport.CrashReport

class PKCallFragmentGiftListener(
    val model: GiftModel,
    val message: LiveMessage?,
    val pkCallFragment: PKCallFragment
) : GiftAnimDialog.GiftAnimListener {
    override fun onComplete() {
        // 显示点亮礼物弹窗
        val realLuckyGiftList = GiftModel.getRealLuckyGiftList(model.realLuckyGiftIds)

        pkCallFragment.run {
            val createDialogFromType = LuckyGiftReceiveDialog.newInstance(realLuckyGiftList, message?.receiverInfo?.nickname)
            // A null activity makes both checks false, so the dialog is skipped. A failed show is
            // logged and reported, and the animation below still runs.
            if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                try {
                    createDialogFromType.show(childFragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
            // 取金币最多的礼物播放大动画
            var index = 0
            var bigGift: GiftModel? = null
            // This throws if the list resolved to null.
            for (gift in realLuckyGiftList!!) {
                // Because the comparison is strict, ties keep the first gift, so coins 10, 30, 30
                // pick the first 30. Gifts with zero or negative coins never win, so all-zero
                // coins leave bigGift null and no animation plays.
                if (gift.coins > index) {
                    index = gift.coins
                    bigGift = gift
                }
            }
            if (bigGift != null) {
                showBigGiftMp4Animation(bigGift)
            }
        }
    }
}
