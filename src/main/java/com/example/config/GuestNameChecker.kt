/*
 * Decides whether the guest nickname should be renamed, using a stored check time and the current
 * guest name.
 */
package com.example.config

import app.constants.PrefKeys
import tracking.UserSession

/**
 * 游客昵称校验器
 */
object GuestNameChecker {

    val instance: GuestNameChecker
        get() = this

    /**
     * 距上次记录时间不足 5 分钟，或昵称已不是默认游客名时返回 true
     */
    fun shouldRenameGuest(): Boolean {
        val lastCheckTime = KvStore.spStoreCompanion.sp().getLong(
            PrefKeys.Keys.guestCheckTimeKey()
        )
        // 300000 ms is five minutes. Within that window of the stored time the answer is true
        // without any name check.
        return if (System.currentTimeMillis() - lastCheckTime < 300000L) {
            true
        } else {
            val nickName = CommonConfig.accessor.holder().nickName()
            if (!nickName.isBlank()) {
                val guestName = CommonConfig.accessor.holder().guestName()
                if (!guestName.isBlank()) {
                    // For example, user id "a1b2c3d4" gives the expected name "Guest_A1B2C3", and
                    // any other non-blank guest name returns true.
                    val guestId = UserSession.userId().substring(0, 6).uppercase()
                    val expectedGuestName = "Guest_$guestId"
                    return guestName != expectedGuestName
                }
                return false
            } else {
                false
            }
        }
    }
}
