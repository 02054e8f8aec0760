package com.example.other.play

import android.os.CountDownTimer

/**
 * Waits for the girl to join the call's room; if she has not joined when it ends, the call
 * leaves the room. The screen cancels it once she joins.
 */
class LeaveCountDownTimer(
    millisInFuture: Long,
    private val activity: PlayVideoNewActivity
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.leaveLiveRoom()
        }
    }
}
