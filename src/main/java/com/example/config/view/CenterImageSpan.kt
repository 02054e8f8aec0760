/*
 * Centres an inline drawable on its text line. getSize rewrites the line's font metrics so the
 * drawable's height sits around the middle of the font. draw then places the drawable halfway
 * between the line's top and bottom.
 */
package com.example.config.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * ImageSpan drawn centred on the text line instead of sitting on the baseline. The drawable's
 * bounds must be set by the caller.
 */
open class CenterImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val drawableHeight = rect.bottom - rect.top
            // Ascent -40 and descent 10 give a height of 50 and a centre of -15, so a 30 px
            // drawable spans -30 to 0.
            val centerY = fontFm.ascent + fontHeight / 2
            fm.ascent = centerY - drawableHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drawableHeight / 2
            fm.bottom = fm.descent
        }
        // The span's width is bounds.right, so the bounds are expected to start at left 0.
        return rect.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        canvas.save()
        // bounds.bottom is used as the drawable's height, which assumes its top is 0.
        val transY = (bottom - top - d.bounds.bottom) / 2 + top
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
