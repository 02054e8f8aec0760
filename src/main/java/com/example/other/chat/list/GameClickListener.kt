/*
 * Handles a game picked in the game center sheet by logging the click against the game center
 * page, then handing the game type, current page and module to LinkClickUtils.
 */
package com.example.other.chat.list

import com.example.config.LinkClickUtils
import com.example.config.dialog.GameCenterBottomSheetDialog.GameSelectListener
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.GameInfo
import w1.LogSettings as GameSettings
import w1.LogSettings
import tracking.UserSession

class GameClickListener : GameSelectListener {
    override fun onGameItemClicked(gameInfo: GameInfo) {
        UmengLogger.logGameClick(
            gameInfo.type,
            LogSettings.getGameCenterPage()
        )

        // A null type is logged as is above, but is passed here as an empty string.
        LinkClickUtils.handleGameClick(
            gameInfo.type ?: "",
            "false",
            UserSession.getCurrentPage(),
            GameSettings.getGameCenterModule(),
            UserSession.getCurrentPage()
        )
    }
}
