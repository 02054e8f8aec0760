package com.example.other

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that remembers where it was last touched ([xPos], [yPos], in its own
 * coordinates), so a popup for a long-pressed row can open at the finger.
 */
class XYRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var xPos: Int = 0
        private set
    var yPos: Int = 0
        private set

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            xPos = ev.x.toInt()
            yPos = ev.y.toInt()
        }
        return super.dispatchTouchEvent(ev)
    }
}
