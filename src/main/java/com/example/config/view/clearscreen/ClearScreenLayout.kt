/*
 * Slides the children whose layout params have dragEnable set sideways with a view animation, and
 * brings them back to zero translation. The open flag records which way they were last sent;
 * openClearScreen and closeClearScreen set it and start the animations. onInterceptTouchEvent
 * watches each gesture from its down position and takes the events once the finger has moved far
 * enough sideways. onTouchEvent then picks the direction on the up event. The generateLayoutParams
 * overrides give every child this class's LayoutParams so that the flag can be read.
 */
package com.example.config.view.clearscreen

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.config.R
import kotlin.math.abs

/**
 * Live-room overlay that can be "cleared": the children marked layout_dragEnable slide out to the
 * side ([openClearScreen], or a swipe towards the end) and come back with a swipe towards the
 * start. touch_slop_sensitivity scales the distance a finger must move before a swipe counts.
 */
class ClearScreenLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child params with an extra dragEnable flag, read from the layout_dragEnable XML attribute;
     * params built in code start with it false.
     */
    class LayoutParams : FrameLayout.LayoutParams {
        var dragEnable = false

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val ta = c.obtainStyledAttributes(attrs, R.styleable.ClearScreenLayout_Layout)
            dragEnable = ta.getBoolean(R.styleable.ClearScreenLayout_Layout_layout_dragEnable, false)
            ta.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    private val touchSlop: Int
    private var open = false
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ClearScreenLayout)
        val sensitivity = ta.getFloat(R.styleable.ClearScreenLayout_touch_slop_sensitivity, 1f)
        ta.recycle()
        // Scaled by the sensitivity attribute: with a platform slop of 24 px and a sensitivity of
        // 2, a swipe needs more than 48 px.
        touchSlop = (ViewConfiguration.get(context).scaledTouchSlop * sensitivity).toInt()
    }

    fun isClearScreenOpen(): Boolean = open

    /** Slides the draggable children out. */
    fun openClearScreen() {
        open = true
        // Translating by the full layout width moves the children just past the end edge; before
        // layout the width is 0 and nothing moves.
        slide(width.toFloat())
    }

    /** Brings the draggable children back. */
    fun closeClearScreen() {
        open = false
        slide(0f)
    }

    private fun slide(target: Float) {
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            // Only children carrying this class's params with the flag set move; the others stay
            // in place.
            if ((child.layoutParams as? LayoutParams)?.dragEnable == true) {
                child.animate().translationX(target).setDuration(ANIM_MS).start()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // A move counts as a swipe only when it passes the slop and is more horizontal
                // than vertical. For example, dx 40 and dy 10 with a slop of 24 counts.
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                }
            }
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the children.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Claiming the down event keeps the gesture coming here when no child takes it.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                if (abs(dx) > touchSlop) {
                    // The distance is measured from the down position stored in
                    // onInterceptTouchEvent. A rightward swipe opens only when closed, and a
                    // leftward one closes only when open, so repeating a swipe does nothing.
                    if (dx > 0 && !open) openClearScreen() else if (dx < 0 && open) closeClearScreen()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    /**
     * Params of any other class are replaced through generateLayoutParams(lp), which keeps the
     * size but leaves dragEnable false.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    private companion object {
        const val ANIM_MS = 250L
    }
}
