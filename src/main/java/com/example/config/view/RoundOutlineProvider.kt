package com.example.config.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline with rounded corners of [radius] px; set clipToOutline on the view to clip to it.
 */
class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    constructor(radius: Int) : this(radius.toFloat())

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
