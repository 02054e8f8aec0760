/*
 * Opens the gift panel for the current streamer when the gift entry of the PK wins ranking sheet
 * is tapped.
 */
package com.example.other.liveroom

import com.example.other.liveroom.pkwinrank.PKWinsRankBottomSheetDialog

class PKWinsRankGiftListener(private val activity: LiveRoomActivity) : PKWinsRankBottomSheetDialog.PKWinsRankListener {

    override fun onRankGiftClick() {
        // 打开礼物面板 传入 streamer
        activity.initGiftPan(activity.enterLive?.streamerInfo)
    }
}
