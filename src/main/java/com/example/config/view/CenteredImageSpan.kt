package com.example.config.view

import android.graphics.drawable.Drawable

/**
 * The buy-tip popup's name for [CenterImageSpan]: an image span centred on its text line.
 */
class CenteredImageSpan(drawable: Drawable, verticalAlignment: Int) : CenterImageSpan(drawable, verticalAlignment)
