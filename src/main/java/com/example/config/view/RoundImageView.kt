/*
 * Draws an image view clipped to a circle or a rounded rectangle, then strokes a border on top.
 * The init block reads the styled attributes once into the private fields. The setters change
 * those fields and call invalidate. onDraw rebuilds the clip path and the border paint from the
 * fields on every pass, so the fields are the only state shared between setup and drawing. The
 * superclass draws the image inside a saved, clipped canvas, and the border is drawn after the
 * restore so the clip does not cut it.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.example.config.R

/**
 * ImageView clipped to a circle (is_circle) or to rounded corners (corner_radius), with an
 * optional border of border_width px, drawn in border_color or, when is_gradient is set, as a
 * gradient from border_start_color to border_end_color.
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isCircle = false
    private var cornerRadius = 0f
    private var borderWidth = 0
    private var borderColor = 0
    private var gradient = false
    private var startColor = 0
    private var endColor = 0

    private val clipPath = Path()
    private val rect = RectF()
    /**
     * Reused across draws; onDraw sets strokeWidth and then the shader or colour before each use.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        isCircle = ta.getBoolean(R.styleable.RoundImageView_is_circle, false)
        cornerRadius = ta.getDimension(R.styleable.RoundImageView_corner_radius, 0f)
        borderWidth = ta.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0)
        borderColor = ta.getColor(R.styleable.RoundImageView_border_color, 0)
        gradient = ta.getBoolean(R.styleable.RoundImageView_is_gradient, false)
        startColor = ta.getColor(R.styleable.RoundImageView_border_start_color, 0)
        endColor = ta.getColor(R.styleable.RoundImageView_border_end_color, 0)
        ta.recycle()
    }

    /** Clips to a circle instead of the rounded rectangle. */
    fun setCircle(circle: Boolean) {
        isCircle = circle
        invalidate()
    }

    /** Switches the border between the plain colour and the start/end gradient. */
    fun isGradient(gradient: Boolean) {
        this.gradient = gradient
        invalidate()
    }

    fun setGradientColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    /** Border width in px. */
    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        clipPath.reset()
        if (isCircle) {
            // The circle takes the shorter side: a 200x120 view gets a radius of 60, centred at
            // (100, 60).
            clipPath.addCircle(w / 2, h / 2, minOf(w, h) / 2, Path.Direction.CW)
        } else {
            rect.set(0f, 0f, w, h)
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.save()
        // With no circle and a zero radius the image is drawn unclipped, and the path built above
        // goes unused.
        if (isCircle || cornerRadius > 0) canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        // A width of 0 or less draws no border.
        if (borderWidth <= 0) return
        borderPaint.strokeWidth = borderWidth.toFloat()
        if (gradient) {
            // The gradient runs diagonally from the top-left to the bottom-right corner, and a new
            // shader is built on every draw.
            borderPaint.shader = LinearGradient(0f, 0f, w, h, startColor, endColor, Shader.TileMode.CLAMP)
        } else {
            // Cleared so that a gradient set on an earlier draw does not cover the plain colour.
            borderPaint.shader = null
            borderPaint.color = borderColor
        }
        // A stroke is centred on its path, so the path moves inward by half the width to keep the
        // whole border inside the view: a 4 px border is drawn on a shape inset by 2 px.
        val half = borderWidth / 2f
        if (isCircle) {
            canvas.drawCircle(w / 2, h / 2, minOf(w, h) / 2 - half, borderPaint)
        } else {
            rect.set(half, half, w - half, h - half)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint)
        }
    }
}
