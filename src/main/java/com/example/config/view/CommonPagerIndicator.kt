package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Pager indicator that draws [indicatorDrawable] behind/under the selected title and slides it to
 * the next title while the pages scroll. [mode] sets its width: [MODE_MATCH_EDGE] the title's
 * width, [MODE_WRAP_CONTENT] the drawable's own width, [MODE_EXACTLY] [drawableWidth] px; its
 * height is [drawableHeight] px (or the drawable's own height when 0), centred on the title.
 * The left edge moves with [startInterpolator], the right edge with [endInterpolator].
 */
class CommonPagerIndicator(context: Context) : View(context), IPagerIndicator {

    var mode = MODE_MATCH_EDGE
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()
    var drawableHeight = 0
    var drawableWidth = 0
    var indicatorDrawable: Drawable? = null

    private var positions: List<PositionData> = emptyList()
    private val bounds = Rect()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val drawable = indicatorDrawable ?: return
        if (positions.isEmpty()) return
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val curLeft = left(current, drawable)
        val curRight = curLeft + width(current, drawable)
        val nextLeft = left(next, drawable)
        val nextRight = nextLeft + width(next, drawable)
        val l = curLeft + (nextLeft - curLeft) * startInterpolator.getInterpolation(positionOffset)
        val r = curRight + (nextRight - curRight) * endInterpolator.getInterpolation(positionOffset)
        val h = if (drawableHeight > 0) drawableHeight else drawable.intrinsicHeight.coerceAtLeast(0)
        val top = (height - h) / 2
        bounds.set(l.toInt(), top, r.toInt(), top + h)
        invalidate()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = indicatorDrawable ?: return
        drawable.bounds = bounds
        drawable.draw(canvas)
    }

    private fun width(data: PositionData, drawable: Drawable): Float = when (mode) {
        MODE_EXACTLY -> drawableWidth.toFloat()
        MODE_WRAP_CONTENT -> drawable.intrinsicWidth.toFloat()
        else -> data.width().toFloat()
    }

    private fun left(data: PositionData, drawable: Drawable): Float =
        data.horizontalCenter() - width(data, drawable) / 2

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }
}
