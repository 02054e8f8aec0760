package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * TextureView for the user's own camera preview, clipped to its outline so that the rounded
 * outline provider set on it shows as round corners.
 */
class RoundTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {
    init {
        clipToOutline = true
    }
}
