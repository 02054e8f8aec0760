package com.example.other.play

import android.os.CountDownTimer
import android.view.View

/**
 * Draws attention to the game entry of the call screen: on every tick the game icon gives a
 * short shake, while it is shown.
 */
class GameStartTimer(
    private val activity: PlayVideoNewActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        val icon = activity.binding?.ivGame ?: return
        if (icon.visibility != View.VISIBLE) return
        icon.animate().cancel()
        icon.rotation = -SHAKE_DEGREES
        icon.animate().rotation(0f).setDuration(SHAKE_MILLIS).start()
    }

    override fun onFinish() {
        activity.binding?.ivGame?.rotation = 0f
    }

    companion object {
        private const val SHAKE_DEGREES = 15f
        private const val SHAKE_MILLIS = 300L
    }
}
