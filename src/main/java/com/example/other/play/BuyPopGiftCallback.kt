package com.example.other.play

import com.example.config.ViewUtils

/**
 * Button of the buy popup of a call: when the popup was opened from the gift panel, the gift
 * panel opens again; otherwise the screen's own "enough" handling runs.
 */
class BuyPopGiftCallback(
    private val isGiftPop: Boolean,
    private val activity: PlayVideoNewActivity
) : ViewUtils.ClickCallBack {

    override fun enoughClick(type: Int) {
        if (isGiftPop) {
            activity.initGiftPan()
        } else if (type == 0) {
            activity.clickEnough()
        }
    }
}
