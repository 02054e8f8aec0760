package com.example.other.author

import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

/**
 * End of the follow animation on a profile: the animation view is hidden when it has played.
 */
class AuthorSVGACallBack(
    private val view: SVGAImageView,
    private val fragment: AuthorFragment
) : SVGACallback {

    override fun onPause() {
    }

    override fun onFinished() {
        if (fragment.isAdded) {
            view.visibility = View.GONE
        }
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }
}
