package com.example.config.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.R
import java.util.Locale

/**
 * The floating recharge button of the home screen: a coin image with, below it, an optional
 * label (extra coins, special offer, royal pass ...) and the countdown of a running offer.
 */
class RechargeImageButtonNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context)
    private val countDown = TextView(context)
    private var timer: CountDownTimer? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val icon = ImageView(context)
        icon.setImageResource(R.drawable.coins)
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        listOf(label, countDown).forEach {
            it.setTextColor(Color.WHITE)
            it.textSize = 11f
            it.gravity = Gravity.CENTER
            it.visibility = View.GONE
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Shows [text] as the button's label. */
    fun setNewExtraCoins(text: String) {
        label.text = text
        label.visibility = View.VISIBLE
    }

    /** Counts [millis] down as HH:mm:ss under the label; the countdown hides when it ends. */
    fun setCountDown(millis: Long) {
        timer?.cancel()
        countDown.visibility = View.VISIBLE
        countDown.text = format(millis)
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countDown.text = format(millisUntilFinished)
            }

            override fun onFinish() {
                countDown.visibility = View.GONE
            }
        }.start()
    }

    /** Stops the countdown and removes label and countdown. */
    fun reset() {
        timer?.cancel()
        timer = null
        label.text = ""
        label.visibility = View.GONE
        countDown.text = ""
        countDown.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun format(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
