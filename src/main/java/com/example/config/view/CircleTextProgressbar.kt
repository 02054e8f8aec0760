/*
 * Draws a circular countdown on a TextView. setTimeSecond fixes the total and resets the remaining
 * time. startCountDown, or startCountdown with a listener, runs a one-second CountDownTimer. Every
 * tick and the finish pass through update, which sets the text, redraws and tells the listener.
 * onDraw takes the arc's sweep from remainMillis over totalMillis, so the arc shrinks as time
 * runs; the setters change only how it is painted. stop and detaching from the window cancel the
 * timer.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.example.config.R

/**
 * Round countdown: the remaining seconds as text in the middle, an outline ring and a progress
 * arc that shrinks from [setStartLocation] as the time runs out, with an optional icon riding on
 * the arc's end. The inner circle is filled with in_circle_color.
 */
class CircleTextProgressbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Told every second of a countdown; [content] is the remaining seconds as text. */
    interface CountdownListener {
        /**
         * index is the value given to startCountdown; millis is the time left, and 0 on finish.
         */
        fun onTick(index: Int, millis: Long, content: String)
    }

    /**
     * One paint serves the fill, the outline and the arc, and onDraw sets its style, width and
     * colour before each use.
     */
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcRect = RectF()
    private var inCircleColor = Color.TRANSPARENT
    private var outLineColor = Color.BLACK
    private var outLineWidth = 2
    private var progressColor = Color.BLUE
    private var progressLineWidth = 4
    /**
     * -90 degrees is 12 o'clock, so by default the arc starts at the top.
     */
    private var startLocation = -90f
    private var icon: Drawable? = null
    private var iconWidth = 0
    private var iconHeight = 0

    private var totalMillis = 0L
    private var remainMillis = 0L
    private var timer: CountDownTimer? = null
    private var listener: CountdownListener? = null
    private var listenerIndex = 0

    init {
        // Only the inner fill colour comes from XML; the other colours and widths keep these
        // defaults until their setters run.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar)
        inCircleColor = ta.getColor(R.styleable.CircleTextProgressbar_in_circle_color, Color.TRANSPARENT)
        ta.recycle()
        gravity = Gravity.CENTER
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }

    fun setOutLineColor(color: Int) {
        outLineColor = color
        invalidate()
    }

    fun setOutLineWidth(width: Int) {
        outLineWidth = width
        invalidate()
    }

    fun setProgressLineWidth(width: Int) {
        progressLineWidth = width
        invalidate()
    }

    /** Angle in degrees where the arc starts (0 = 3 o'clock, 270 = 12 o'clock). */
    fun setStartLocation(angle: Float) {
        startLocation = angle
        invalidate()
    }

    /** Icon of [width] x [height] px drawn on the end of the progress arc. */
    fun setIcon(resId: Int, width: Int, height: Int) {
        icon = ContextCompat.getDrawable(context, resId)
        iconWidth = width
        iconHeight = height
        invalidate()
    }

    fun setTimeSecond(seconds: Long) {
        // Setting a time neither starts nor cancels a running timer. It refills the remaining
        // time, so the ring shows full until the next tick.
        totalMillis = seconds * 1000L
        remainMillis = totalMillis
        text = seconds.toString()
        invalidate()
    }

    fun setTimeSecond(seconds: Int) {
        setTimeSecond(seconds.toLong())
    }

    /** Keeps [listener] (reported with [index]) and starts counting when a time is set. */
    fun startCountdown(index: Int, listener: CountdownListener) {
        this.listenerIndex = index
        this.listener = listener
        // With no time set, the listener is kept but no timer starts; a later startCountDown call
        // reports to it.
        if (totalMillis > 0) startCountDown()
    }

    /** Counts down from the time given to [setTimeSecond]. */
    fun startCountDown() {
        // Cancelling first keeps a single timer driving the view.
        timer?.cancel()
        remainMillis = totalMillis
        timer = object : CountDownTimer(totalMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                update(millisUntilFinished)
            }

            override fun onFinish() {
                update(0L)
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun update(millis: Long) {
        remainMillis = millis
        // The seconds are rounded up: 2,400 ms left shows 3, and 999 ms shows 1. The text reaches
        // 0 only on finish.
        val seconds = ((millis + 999) / 1000).toString()
        text = seconds
        invalidate()
        listener?.onTick(listenerIndex, millis, seconds)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        // The radius leaves half of the thicker stroke inside the view, so neither ring is
        // clipped. A 100 px view with widths 2 and 4 gives a radius of 48.
        val ring = maxOf(outLineWidth, progressLineWidth) / 2f
        val radius = size / 2f - ring
        ringPaint.style = Paint.Style.FILL
        ringPaint.color = inCircleColor
        canvas.drawCircle(cx, cy, radius, ringPaint)
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeWidth = outLineWidth.toFloat()
        ringPaint.color = outLineColor
        canvas.drawCircle(cx, cy, radius, ringPaint)
        // With no time set the arc has no sweep. 15 s left of 60 gives a fraction of 0.25 and a 90
        // degree arc.
        val fraction = if (totalMillis > 0) remainMillis.toFloat() / totalMillis else 0f
        val sweep = 360f * fraction
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
        ringPaint.strokeWidth = progressLineWidth.toFloat()
        ringPaint.color = progressColor
        ringPaint.strokeCap = Paint.Cap.ROUND
        canvas.drawArc(arcRect, startLocation, sweep, false, ringPaint)
        icon?.let {
            // The icon is centred on the arc's end, at angle startLocation plus sweep on the same
            // radius.
            val angle = Math.toRadians((startLocation + sweep).toDouble())
            val x = (cx + radius * Math.cos(angle)).toInt()
            val y = (cy + radius * Math.sin(angle)).toInt()
            it.setBounds(x - iconWidth / 2, y - iconHeight / 2, x + iconWidth / 2, y + iconHeight / 2)
            it.draw(canvas)
        }
        // The text is drawn last, on top of the circle and the arc.
        super.onDraw(canvas)
    }
}
