package com.example.other.play

import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport

/**
 * End of a big-gift animation in a call: when the gift carried lucky gifts, the dialog listing
 * what they won opens.
 */
class GiftAnimCallback(
    private val model: GiftModel,
    private val activity: PlayVideoNewActivity
) : GiftAnimDialog.GiftAnimListener {

    override fun onComplete() {
        val luckyGifts = GiftModel.getRealLuckyGiftList(model.realLuckyGiftIds)
        if (luckyGifts.isNullOrEmpty() || activity.isFinishing || activity.isDestroyed) return
        try {
            LuckyGiftReceiveDialog.newInstance(luckyGifts, null).show(activity.supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }
}
