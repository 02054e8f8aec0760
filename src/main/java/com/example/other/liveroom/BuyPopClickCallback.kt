/*
 * Reacts to the buy popup's enough click; for a gift popup only, it reopens the gift panel for the
 * current streamer.
 */
package com.example.other.liveroom

import com.example.config.ViewUtils

class BuyPopClickCallback(
    private val isGiftPop: Boolean,
    private val activity: LiveRoomActivity
) : ViewUtils.ClickCallBack {

    override fun enoughClick(type: Int) {
        if (isGiftPop) {
            val enterLive = activity.enterLive
            activity.initGiftPan(enterLive?.streamerInfo)
        }
    }
}
