/*
 * Draws the text twice: first whole in the text colour, then again in the clip colour through a
 * clip rectangle covering clipPercent of the width. The IPagerTitleView callbacks set clipPercent
 * and the edge it grows from, and the property setters ask for a new measure and draw. Measuring
 * and drawing share one paint, so each pass sets its typeface before measuring.
 */
package com.example.config.view.titles

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Pager tab title whose text changes colour (and typeface) as the indicator slides over it: the
 * part of the text the indicator covers is drawn in the clip colour with the clip typeface, the
 * rest in the text colour.
 */
class ClipPagerTitleViewNew(context: Context) : View(context), IPagerTitleView {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private var textColor = Color.BLACK
    private var clipColor = Color.WHITE
    private var clipTypeface: Typeface? = null
    /**
     * Fraction of the width drawn in the clip colour, from 0 to 1.
     */
    private var clipPercent = 0f
    /**
     * True anchors the clip strip at the left edge, false at the right.
     */
    private var leftToRight = false

    var text: String = ""
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** Text size in px. */
    var textSize: Float
        get() = textPaint.textSize
        set(value) {
            textPaint.textSize = value
            requestLayout()
            invalidate()
        }

    var typeface: Typeface? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    init {
        setup(context)
    }

    /** Resets the text paint to its defaults (16sp). */
    fun setup(context: Context) {
        // scaledDensity includes the user's font scale.
        textPaint.textSize = 16 * context.resources.displayMetrics.scaledDensity
    }

    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }

    fun setClipColor(color: Int) {
        clipColor = color
        invalidate()
    }

    fun setClipTypeface(typeface: Typeface?) {
        clipTypeface = typeface
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        textPaint.typeface = typeface
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val fm = textPaint.fontMetrics
        val w = textPaint.measureText(text).toInt() + paddingLeft + paddingRight
        // Height uses the font's full top-to-bottom extent plus padding, not the bounds of the
        // actual glyphs, so titles with different text get the same height.
        val h = (fm.bottom - fm.top).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val fm = textPaint.fontMetrics
        // fm.top is negative, so this centres the top-to-bottom span vertically: with height 60,
        // top -20 and bottom 6, the baseline is (60 - 6 + 20) / 2 = 37.
        val baseline = (height - fm.bottom - fm.top) / 2
        textPaint.typeface = typeface
        // Centres the text horizontally; it is measured after setting the typeface because the
        // width depends on it.
        val x = (width - textPaint.measureText(text)) / 2
        textPaint.color = textColor
        canvas.drawText(text, x, baseline, textPaint)
        // With nothing covered, only the plain pass is drawn.
        if (clipPercent <= 0f) return
        canvas.save()
        // For example, width 100 and clipPercent 0.3 give a 30 px strip at the chosen edge.
        val clipWidth = width * clipPercent
        if (leftToRight) {
            canvas.clipRect(0f, 0f, clipWidth, height.toFloat())
        } else {
            canvas.clipRect(width - clipWidth, 0f, width.toFloat(), height.toFloat())
        }
        // Falls back to the base typeface. x is measured again because a different face can have a
        // different width, so each pass stays centred.
        textPaint.typeface = clipTypeface ?: typeface
        val clipX = (width - textPaint.measureText(text)) / 2
        textPaint.color = clipColor
        canvas.drawText(text, clipX, baseline, textPaint)
        canvas.restore()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Selection covers the whole text in the clip colour; deselection covers none of it.
        clipPercent = 1f
        invalidate()
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        clipPercent = 0f
        invalidate()
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // The leaving tab's strip is anchored at the edge opposite the entering tab's and shrinks
        // as leavePercent grows: 0.25 leaving leaves 0.75 covered.
        this.leftToRight = !leftToRight
        clipPercent = 1f - leavePercent
        invalidate()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // The entering tab fills from the edge given by the direction flag, in step with
        // enterPercent.
        this.leftToRight = leftToRight
        clipPercent = enterPercent
        invalidate()
    }
}
