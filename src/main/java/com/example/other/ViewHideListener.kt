/*
 * When an attached animation ends, calls the adapter's default handling first. It then posts a
 * main-thread task that hides the given view through AppContextProvider.
 */
package com.example.other

import android.animation.AnimatorListenerAdapter
import android.view.View
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.ThreadUtils

// Listener class to handle view visibility
class ViewHideListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: android.animation.Animator) {
        super.onAnimationEnd(animation)
        ThreadUtils.runOnMain {
            dismissView(view)
        }
    }

    private fun dismissView(view: View) {
        AppContextProvider.hideView(view)
    }
}
