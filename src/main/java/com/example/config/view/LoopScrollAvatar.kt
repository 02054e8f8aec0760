package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.example.config.R

/**
 * A row of round avatars that scrolls sideways by itself, round and round: [setImagesData] takes
 * the avatar urls, [setViewUrls] builds the row and starts scrolling, [stopScroll] stops it.
 */
class LoopScrollAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context)
    private var urls: List<String> = emptyList()
    private val step = Runnable { scrollStep() }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setImagesData(urls: List<String>) {
        this.urls = ArrayList(urls)
    }

    /** Shows the avatars twice in a row, so that scrolling can wrap around without a gap. */
    fun setViewUrls() {
        stopScroll()
        row.removeAllViews()
        if (urls.isEmpty()) return
        val size = if (height > 0) height else (40 * resources.displayMetrics.density).toInt()
        val gap = (4 * resources.displayMetrics.density).toInt()
        (urls + urls).forEach { url ->
            val iv = RoundImageView(context)
            iv.setCircle(true)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            val lp = LinearLayout.LayoutParams(size, size)
            lp.marginEnd = gap
            row.addView(iv, lp)
            Glide.with(iv).load(url).error(R.drawable.default_icon_round).into(iv)
        }
        scrollTo(0, 0)
        postDelayed(step, FRAME_MS)
    }

    fun stopScroll() {
        removeCallbacks(step)
    }

    private fun scrollStep() {
        val half = row.width / 2
        if (half > 0) {
            if (row.width - width < half) return
            scrollTo(if (scrollX + 1 >= half) 0 else scrollX + 1, 0)
        }
        postDelayed(step, FRAME_MS)
    }

    override fun onDetachedFromWindow() {
        stopScroll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
