/*
 * Turns an ImageView's content gray by setting a zero-saturation color matrix filter, replacing
 * any filter it already had.
 */
package com.example.config.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

object GrayscaleHelper {
    fun applyGrayscale(imageView: ImageView) {
        val colorMatrix = ColorMatrix().apply {
            setSaturation(0f)
        }
        val filter = ColorMatrixColorFilter(colorMatrix)
        imageView.colorFilter = filter
    }
}
