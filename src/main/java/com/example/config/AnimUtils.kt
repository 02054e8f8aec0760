package com.example.config

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * A pulse: the view grows by a fifth of the given scale and back, in 600 ms.
 */
object AnimUtils {
    fun scaleAnimator(view: View, scale: Float): ObjectAnimator? {
        val peak = scale * 1.2f
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, scale, peak, scale),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, peak, scale)
        ).setDuration(600)
    }
}
