/*
 * Appends a placeholder to a SpannableStringBuilder and covers it with a bottom-aligned 16dp coins
 * ImageSpan, so the icon is drawn in place of the text.
 */
package com.example.other.liveroom.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.example.config.ActivityStackManager
import com.example.config.DensityUtils
import com.example.config.R

/**
 * 在 SpannableStringBuilder 追加 [coins] 图标占位。
 */
object CoinSpanAppender {

    fun appendCoinsIcon(builder: SpannableStringBuilder) {
        val start = builder.length
        builder.append("[coins]")
        val drawable = ActivityStackManager.appContext.resources.getDrawable(R.drawable.coins)
        drawable.setBounds(0, 0, DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f))
        val span = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
        // Start plus 7 covers exactly the characters of the placeholder appended above, from the
        // builder's old end to its new end.
        builder.setSpan(span, start, start + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("")
    }
}
