/*
 * Dispatches taps from the live room's more-features bottom sheet by action key: clear screen,
 * private messages, mic link, wealth level rules, party settings, or the help deep link. Keys
 * matching no branch do nothing.
 */
package com.example.other.liveroom

import com.example.config.LinkClickUtils
import tracking.UserSession
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.wealthlevel.WealthLevelRulesBottomSheetDialog
import app.constants.ConnectStates
import app.constants.LinkUrlProvider
import app.constants.SeatActionKeys
import app.constants.WealthLevelProvider

class MoreFeaturesClickListener(
    private val activity: LiveRoomActivity
) : LiveRoomMoreFeaturesBottomSheetDialog.MoreFeaturesListener {

    override fun onMoreFeatureClick(type: String) {
        when (type) {

            SeatActionKeys.clearScreen -> {
                activity.binding?.clearScreen?.run {
                    // Opens clear-screen mode only when it is not already open; a null binding or
                    // view makes the tap do nothing.
                    if (!isClearScreenOpen()) {
                        activity.binding?.clearScreen?.openClearScreen()
                    }
                }
            }

            SeatActionKeys.message -> {
                activity.showPrivateMsgList()
            }

            SeatActionKeys.lianMai -> {
                // The status moves to connecting before mikeClick, and only from none, so further
                // taps while a request is pending or connected start nothing.
                if (ConnectStates.none == activity.connectMikeStatus) {
                    activity.connectMikeStatus = ConnectStates.connecting
                    activity.mikeClick()
                }
            }

            SeatActionKeys.task -> {
                WealthLevelRulesBottomSheetDialog.newInstance(WealthLevelProvider.getDefaultTab())
                    .show(
                        activity.supportFragmentManager,
                        "WealthLevelRulesBottomSheetDialog"
                    )
            }

            SeatActionKeys.setting -> {
                // Uses the last host entry whose udid is the current user's and that is flagged as
                // host; with no such entry the tap is ignored.
                val info = activity.enterLive?.hostList?.lastOrNull {
                    it.udid == UserSession.udid && it.hasHost == true
                }
                if (info != null) {
                    activity.partySetting(info)
                }
            }

            SeatActionKeys.outfit -> {
                LinkClickUtils.handleDeepLink("", LinkUrlProvider.getHelpUrl())
            }
        }
    }
}
