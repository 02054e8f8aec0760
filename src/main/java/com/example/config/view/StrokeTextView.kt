/*
 * Outlines text by drawing the text's layout once with the TextView's own paint set to stroke. The
 * paint is then reset to fill, and the superclass draws the normal text over the outline.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose text gets an outline (dark unless set), drawn beneath the normal text.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 2 dp, converted to px once at construction.
     */
    private val strokeWidthPx = 2f * resources.displayMetrics.density
    private var strokeColor = Color.BLACK

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (textLayout != null) {
            val p = paint
            p.style = Paint.Style.STROKE
            p.strokeWidth = strokeWidthPx
            p.color = strokeColor
            canvas.save()
            // Layout coordinates start at the text area, so the canvas moves past the padding to
            // line the outline up with the text the superclass draws.
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            // The shared paint goes back to fill before super.onDraw, which would otherwise draw
            // the text with the stroke style.
            p.style = Paint.Style.FILL
            p.strokeWidth = 0f
        }
        super.onDraw(canvas)
    }
}
