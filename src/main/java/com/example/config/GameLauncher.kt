package com.example.config

import com.example.config.model.SlotShowLogNeed
import com.hwangjr.rxbus.RxBus
import tracking.UserSession

/**
 * Opens the slot game over the home screen, logged as opened from the current page.
 */
object GameLauncher {
    fun launch() {
        RxBus.get().post("HOME_SHOW_TIGER", SlotShowLogNeed(UserSession.getCurrentPage(), UserSession.getSourceChannel()))
    }
}
