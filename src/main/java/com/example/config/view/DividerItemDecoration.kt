/*
 * Reads the theme's listDivider drawable once, at construction, and uses it in two steps per
 * layout: getItemOffsets reserves the divider's size after each item, and onDraw paints the
 * divider next to each child. The gap goes on the right side for HORIZONTAL; any other orientation
 * value puts it at the bottom.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider between the items of a linear list, across the list for
 * [LinearLayout.VERTICAL] and between columns for [LinearLayout.HORIZONTAL]. Without a context
 * (or a divider in the theme) nothing is drawn.
 */
class DividerItemDecoration(context: Context?, private val orientation: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = context?.let {
        // The drawable is taken out before recycle, because a typed array must not be read after
        // it is recycled.
        val a = it.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val d = a.getDrawable(0)
        a.recycle()
        d
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (orientation == LinearLayout.HORIZONTAL) {
            // Space is added after every item, the last one included, sized by the drawable's
            // intrinsic width or height.
            outRect.set(0, 0, d.intrinsicWidth, 0)
        } else {
            outRect.set(0, 0, 0, d.intrinsicHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.HORIZONTAL) {
                // The divider starts just past the child's right margin.
                val left = child.right + params.rightMargin
                // Vertically, the divider spans the parent inside its top and bottom padding.
                d.setBounds(left, parent.paddingTop, left + d.intrinsicWidth, parent.height - parent.paddingBottom)
            } else {
                val top = child.bottom + params.bottomMargin
                // Horizontally, the divider spans the parent inside its left and right padding.
                d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + d.intrinsicHeight)
            }
            d.draw(c)
        }
    }
}
