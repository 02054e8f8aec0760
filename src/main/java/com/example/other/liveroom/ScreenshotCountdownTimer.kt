/*
 * Takes screenshots of the push stream at a fixed interval for as long as the timer runs, counting
 * ticks in a counter shared with the caller.
 */
package com.example.other.liveroom

import android.os.CountDownTimer
import com.example.config.DebugLog as Logger
import kotlin.jvm.internal.Ref

/**
 * Int.MAX_VALUE ms is about 24.8 days; the interval is read once here, and from a count of 0 the
 * first tick only increments.
 */
class ScreenshotCountdownTimer(
    timeInterval: Ref.LongRef,
    private val activity: LiveRoomActivity,
    private val screenshotCount: Ref.IntRef
) : CountDownTimer(Int.MAX_VALUE.toLong(), timeInterval.element) {

    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        Logger.info(activity.TAG, "screenshotCount:${screenshotCount.element}  millisUntilFinished:$millisUntilFinished")
        if (screenshotCount.element > 0) {
            activity.saveScreenshotFromPushStream()
        }
        val localRef = screenshotCount
        localRef.element++
    }
}
