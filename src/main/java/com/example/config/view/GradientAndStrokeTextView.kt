/*
 * Text view that can draw an outline behind its text and fill the glyphs with a vertical two-color
 * gradient. Settings are read once from XML attributes in init and can be changed later through
 * setters, each of which invalidates the view. onDraw first paints every layout line with a
 * separate stroke paint. It then sets or clears the shader on the normal text paint and lets the
 * superclass draw the fill on top.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.R

class GradientAndStrokeTextView : AppCompatTextView {

    // 描边相关配置
    private var enableStroke: Boolean = false
    private var strokeColor: Int = Color.WHITE
    /**
     * Held in pixels. getDimension converts the XML value to pixels, but the 4f fallback is
     * already raw pixels.
     */
    private var strokeWidth: Float = 4f

    // 渐变相关配置
    private var enableGradient: Boolean = false
    private var startColor: Int = Color.YELLOW
    private var endColor: Int = Color.RED
    private var gradientOrientation: Int = 0

    /**
     * A separate paint keeps the stroke style out of the paint that the superclass uses for the
     * fill.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Without attrs, the field defaults stay and the stroke paint stays unconfigured until onDraw
     * copies the settings into it.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return // 防止空的attrs报错

        val ta = context.obtainStyledAttributes(attrs, R.styleable.GradientAndStrokeTextView)

        enableStroke = ta.getBoolean(R.styleable.GradientAndStrokeTextView_stv_enableStroke, false)
        strokeColor = ta.getColor(R.styleable.GradientAndStrokeTextView_stv_strokeColor, Color.WHITE)
        strokeWidth = ta.getDimension(R.styleable.GradientAndStrokeTextView_stv_strokeWidth, 4f)

        enableGradient = ta.getBoolean(R.styleable.GradientAndStrokeTextView_stv_enableGradient, false)
        startColor = ta.getColor(R.styleable.GradientAndStrokeTextView_stv_startColor, Color.YELLOW)
        endColor = ta.getColor(R.styleable.GradientAndStrokeTextView_stv_endColor, Color.RED)
        gradientOrientation = ta.getInt(R.styleable.GradientAndStrokeTextView_stv_gradientOrientation, 0)

        // The TypedArray must be recycled once all values have been read.
        ta.recycle()

        // 初始化描边画笔
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@GradientAndStrokeTextView.strokeWidth
            color = this@GradientAndStrokeTextView.strokeColor
            typeface = this@GradientAndStrokeTextView.typeface
        }
    }

    /**
     * Order matters: the outline is drawn first, so the normal text painted afterwards covers its
     * inner half and leaves a visible border around the glyphs.
     */
    override fun onDraw(canvas: Canvas) {
        val text = this.text.toString()

        // 描边绘制逻辑
        if (enableStroke) {
            // Each draw copies size, color, width, style, typeface and flags from the current
            // state. This way setter changes and text size updates reach the outline without
            // rebuilding the paint.
            strokePaint.textSize = paint.textSize
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            strokePaint.style = Paint.Style.STROKE
            strokePaint.typeface = paint.typeface
            strokePaint.flags = paint.flags

            // Each line is placed at the layout's own left edge and baseline, offset by the total
            // padding, which includes compound drawables, so the outline matches the glyphs drawn
            // next. Example: total left padding 10 and line left 5 start the line at x = 15.
            layout?.let { layout ->
                val paddingLeft = totalPaddingLeft.toFloat()
                val paddingTop = totalPaddingTop.toFloat()

                for (i in 0 until layout.lineCount) {
                    val lineStart = layout.getLineStart(i)
                    val lineEnd = layout.getLineEnd(i)
                    val line = text.substring(lineStart, lineEnd)

                    val x = paddingLeft + layout.getLineLeft(i)
                    val y = paddingTop + layout.getLineBaseline(i)
                    canvas.drawText(line, x, y, strokePaint)
                }
            } ?: return
        }

        // 如果开启了渐变效果，设置LinearGradient
        if (enableGradient) {
            val startVisibleColor = startColor
            val endVisibleColor = endColor

            // Vertical gradient over the full view height, from the start color at the top to the
            // end color at the bottom. CLAMP holds the end colors beyond that range. It is rebuilt
            // on every draw, so a height change is picked up.
            val gradient = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                startVisibleColor, endVisibleColor,
                Shader.TileMode.CLAMP
            )
            // With a shader on the text paint, super.onDraw fills the glyphs with the gradient
            // instead of the text color.
            paint.shader = gradient
        } else {
            // 如果没有渐变效果，清除 Shader
            paint.shader = null
        }

        // 绘制文字内容
        super.onDraw(canvas)
    }

    // 设置描边的颜色
    fun setStrokeColor(color: Int) {
        // No paint is changed here; onDraw reads the field on the next draw, which invalidate
        // schedules.
        this.strokeColor = color
        invalidate()
    }

    // 设置描边宽度
    fun setStrokeWidth(width: Float) {
        this.strokeWidth = width
        invalidate()
    }

    // 启用或禁用描边
    fun setStrokeEnabled(enable: Boolean) {
        this.enableStroke = enable
        invalidate()
    }

    // 启用或禁用渐变效果
    fun setGradientEnabled(enable: Boolean) {
        this.enableGradient = enable
        invalidate()
    }

    // 设置渐变起始颜色
    fun setStartColor(color: Int) {
        this.startColor = color
        invalidate()
    }

    // 设置渐变结束颜色
    fun setEndColor(color: Int) {
        this.endColor = color
        invalidate()
    }

    // 设置渐变方向
    fun setGradientOrientation(orientation: Int) {
        this.gradientOrientation = orientation
        invalidate()
    }
}
