/*
 * Shows a skill countdown in tvSkillTime once per second from a counter shared with the caller,
 * and hides that view when the timer ends.
 */
package com.brasabex.video.live.live

import android.os.CountDownTimer
import android.view.View
import com.example.config.TimeFormatter
import kotlin.jvm.internal.Ref

class SkillCountdownTimer(private val remaining: Ref.IntRef, private val activity: LiveActivityMatchX, time:Long):
    CountDownTimer(time, 1000) {
    override fun onFinish() {
        activity ?.binding?.tvSkillTime ?.setVisibility(View.GONE)
    }

    override fun onTick(millisUntilFinished: Long) {
        val formattedTime = TimeFormatter.formatTime(remaining.element)
        activity ?.binding?.tvSkillTime ?.setText(formattedTime)
        if (activity ?.binding?.tvSkillTime ?.getVisibility() == View.GONE) {
            activity ?.binding?.tvSkillTime ?.setVisibility(View.VISIBLE)
        }
        // The counter drops by one per tick, apart from millisUntilFinished: starting at 30 it
        // formats 30, then 29, and the caller's IntRef sees each change.
        remaining.element--
    }
}
