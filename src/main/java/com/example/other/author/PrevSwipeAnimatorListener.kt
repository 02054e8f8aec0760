package com.example.other.author

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

/**
 * The "no earlier card" bounce of the swipe cards: once the nudge ends, the cards slide back.
 */
class PrevSwipeAnimatorListener(
    private val fragment: AuthorFragment,
    private val animator: ObjectAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        animator.removeListener(this)
        if (fragment.isAdded) {
            animator.reverse()
        }
    }
}
