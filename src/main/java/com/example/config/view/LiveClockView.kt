/*
 * Text view that counts down whole seconds over a clock background. setCountDownMills starts a
 * CountDownTimer that rewrites the text on each tick. On finish the timer hides the view and runs
 * the optional callback. release cancels the timer, so no further tick or finish callbacks run.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.DensityUtils
import com.example.config.R

class LiveClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var countDownClock: CountDownTimer? = null

    init {
        // Set default styles programmatically
        setBackgroundResource(R.drawable.icon_clock)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        // Setup text sizing
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(12f))
        // Setup padding
        setPadding(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(8f), 0, 0)
    }

    fun release() {
        countDownClock?.cancel()
    }

    fun setCountDownMills(
        remainSeconds: Int,
        b: (() -> Unit)? = null
    ) {
        // Zero or negative input leaves the text, the visibility and any running timer unchanged.
        if (remainSeconds <= 0) return

        text = remainSeconds.toString()

        // Cancel existing timer to prevent multiple callbacks stacking
        countDownClock?.cancel()

        countDownClock =
            object : CountDownTimer(
                remainSeconds * 1000L,
                1000L
            ) {
                override fun onFinish() {
                    // A later call to setCountDownMills does not make the view visible again.
                    visibility = INVISIBLE
                    b?.invoke()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates. Example: 4999 ms left shows 4, so with 5 seconds
                    // the first tick already changes the initial text from 5 to 4.
                    text = (millisUntilFinished / 1000).toString()
                }
            }
        countDownClock?.start()
    }
}
