package com.example.config

import android.animation.ObjectAnimator
import android.view.View

/**
 * Makes the highlight animation of a row: a pulse around the given scale.
 */
object PulseAnimator {
    val instance: PulseAnimator
        get() = this

    fun createAnimator(view: View, scale: Float): ObjectAnimator? = AnimUtils.scaleAnimator(view, scale)
}
