package com.example.other.play

import cc.ChatNavigator
import com.example.config.model.Girl
import popup.PopupBuilder

/**
 * Choice in the "she is busy" popup: message the other girl, or call her instead (the current
 * call screen closes). Either way the popup closes first.
 */
class BusyGirlClickListener(
    private val popup: PopupBuilder?,
    private val activity: PlayVideoNewActivity
) : BusyPopGirlAdapter.GirlSelectListener {

    override fun onGirlMessageClick(position: Int, girl: Girl) {
        popup?.dismiss()
        activity.toMsg(girl)
    }

    override fun onGirlCallClick(position: Int, girl: Girl) {
        popup?.dismiss()
        ChatNavigator.instance.openChat(activity, girl, SOURCE_BUSY, position, true)
        activity.finish()
    }

    companion object {
        private const val SOURCE_BUSY = "busy"
    }
}
