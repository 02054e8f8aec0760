/*
 * Only logs when the jackpot counter's animation ends; every other animator callback keeps
 * AnimatorListenerAdapter's empty behaviour.
 */
package com.example.config.tiger

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.example.config.DebugLog

/**
 * Follows the rolling of the slot's jackpot counter.
 */
class RollingListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        DebugLog.d(TAG, "jackpot counter rolled")
    }

    private companion object {
        const val TAG = "TigerJackpot"
    }
}
