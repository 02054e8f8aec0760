/*
 * Counts down once per second, writing the remaining time into the fragment's countdown label, and
 * clears the fragment's timer field when done.
 */
package com.brasabex.video.live

import android.os.CountDownTimer
import com.example.config.TimeFormatter

class FreeEndTimer(millis: Long, private val f: MatchXFragment) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        f.tv_free_count_down?.text = TimeFormatter.format(millisUntilFinished)
    }

    override fun onFinish() {
        f.freeEndTimer = null
    }
}
