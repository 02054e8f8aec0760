/*
 * Counts down the special offer, writing the remaining time to its label every second, and hides
 * the offer view when time runs out.
 */
package com.example.other.liveroom

import android.os.CountDownTimer
import android.view.View
import com.example.config.TimeFormatter

class SpecialOfferCountdownTimer(
    millisInFuture: Long,
    private val activity: LiveRoomActivity
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        activity.binding?.specialTime?.text = TimeFormatter.formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        activity.binding?.specialOfferNew?.visibility = View.GONE
    }
}
