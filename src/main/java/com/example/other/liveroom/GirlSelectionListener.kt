/*
 * Handles taps in the busy popup's girl list: each button first closes the popup, then opens a
 * chat with that girl or starts a call to her.
 */
package com.example.other.liveroom

import com.example.config.model.Girl
import com.example.other.play.BusyPopGirlAdapter
import popup.PopupBuilder

class GirlSelectionListener(
    private val popup: PopupBuilder?,
    private val activity: LiveRoomActivity
) : BusyPopGirlAdapter.GirlSelectListener {

    override fun onGirlMessageClick(position: Int, girl: Girl) {
        popup!!.dismiss()
        activity.toMessage(girl)
    }

    override fun onGirlCallClick(position: Int, girl: Girl) {
        popup!!.dismiss()
        activity.callGirl(girl)
    }
}
