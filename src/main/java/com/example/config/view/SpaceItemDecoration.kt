package com.example.config.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacingHorizontal] px to the right and [spacingVertical] px below every item.
 */
class SpaceItemDecoration(
    private val spacingHorizontal: Int,
    private val spacingVertical: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = spacingHorizontal
        outRect.bottom = spacingVertical
    }
}
