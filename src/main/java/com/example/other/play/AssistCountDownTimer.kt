package com.example.other.play

import android.os.CountDownTimer
import android.view.View
import com.example.config.TimeFormatter

/**
 * Counts down the time until the girl can be assisted again, shown on the call screen; the
 * countdown disappears when it ends.
 */
class AssistCountDownTimer(
    millisInFuture: Long,
    private val activity: PlayVideoNewActivity
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        activity.binding?.countDownTv?.text = TimeFormatter.formatCountDown(millisUntilFinished)
    }

    override fun onFinish() {
        activity.binding?.countDownTv?.visibility = View.GONE
    }
}
