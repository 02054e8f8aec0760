/*
 * Draws up to ten pay lines as polylines over a 5 x 3 grid sized from the view itself. showLines
 * and clear set how many entries of LINES to draw and ask for a redraw. onDraw then joins the cell
 * centres column by column.
 */
package com.example.config.tiger

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the slot's 5 x 3 reels: the pay lines that a bet plays on, as [showLines] asks.
 */
class TigerLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var lineCount = 0

    /** Shows the first [count] pay lines. */
    fun showLines(count: Int) {
        // Counts outside 0 to 10 are clamped, e.g. 12 draws all ten lines and -1 draws none.
        lineCount = count.coerceIn(0, LINES.size)
        invalidate()
    }

    /** Hides the lines. */
    fun clear() {
        lineCount = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (lineCount == 0) return
        // Cells follow the view's current size, e.g. 500 x 300 px gives 100 x 100 px cells.
        val cellWidth = width / COLUMNS.toFloat()
        val cellHeight = height / ROWS.toFloat()
        for (i in 0 until lineCount) {
            // Colours repeat every five lines, so the sixth line shares the first line's colour.
            paint.color = COLORS[i % COLORS.size]
            val rows = LINES[i]
            for (c in 0 until COLUMNS - 1) {
                // Each segment joins the centres of two neighbouring cells. With 100 px cells,
                // line (0,1,2,1,0) starts with a segment from (50, 50) to (150, 150).
                canvas.drawLine(
                    cellWidth * (c + 0.5f), cellHeight * (rows[c] + 0.5f),
                    cellWidth * (c + 1.5f), cellHeight * (rows[c + 1] + 0.5f),
                    paint
                )
            }
        }
    }

    private companion object {
        const val COLUMNS = 5
        const val ROWS = 3

        /** For each pay line, the row (0 top, 2 bottom) it crosses in each column. */
        val LINES = arrayOf(
            intArrayOf(1, 1, 1, 1, 1), intArrayOf(0, 0, 0, 0, 0), intArrayOf(2, 2, 2, 2, 2),
            intArrayOf(0, 1, 2, 1, 0), intArrayOf(2, 1, 0, 1, 2), intArrayOf(0, 0, 1, 2, 2),
            intArrayOf(2, 2, 1, 0, 0), intArrayOf(1, 0, 0, 0, 1), intArrayOf(1, 2, 2, 2, 1),
            intArrayOf(0, 1, 1, 1, 0)
        )
        val COLORS = intArrayOf(
            Color.parseColor("#FFD24C"), Color.parseColor("#FF4E68"), Color.parseColor("#4CD964"),
            Color.parseColor("#2F80ED"), Color.parseColor("#BB6BD9")
        )
    }
}
