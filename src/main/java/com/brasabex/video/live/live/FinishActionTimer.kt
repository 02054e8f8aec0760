/*
 * Waits the given number of milliseconds, ticking each second without effect, then logs and runs
 * the supplied action once.
 */
package com.brasabex.video.live.live

import android.os.CountDownTimer
import com.example.config.DebugLog as Logger

class FinishActionTimer(time:Long, private val action:()->Unit):CountDownTimer(time,1000) {
    override fun onFinish() {
        Logger.debug("test_progress", "onFinishTimer: ")
        action()
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
