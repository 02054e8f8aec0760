package com.example.config.tiger

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The layout of a slot reel: a vertical list whose smooth scrolls run at a settable speed, fast
 * while the reel spins ([setSpeedFast]).
 */
class ScrollSpeedLinearLayoutManger(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {

    private var millisPerInch = NORMAL_MS_PER_INCH

    fun setSpeedFast() {
        millisPerInch = FAST_MS_PER_INCH
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                millisPerInch / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private companion object {
        const val NORMAL_MS_PER_INCH = 25f
        const val FAST_MS_PER_INCH = 4f
    }
}
