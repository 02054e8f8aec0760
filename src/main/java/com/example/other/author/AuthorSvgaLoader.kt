/*
 * Receives the loaded animation from SvgaLoader and, if the fragment is still added, shows the
 * view and plays the animation a single time; the start of loading is ignored.
 */
package com.example.other.author

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays the loaded follow animation once on the profile's animation view.
 */
class AuthorSvgaLoader(
    private val view: SVGAImageView,
    private val fragment: AuthorFragment
) : SvgaLoader.SvgaLoadCallback {

    override fun onStart() {
    }

    override fun onLoaded(videoItem: SVGAVideoEntity) {
        if (!fragment.isAdded) return
        view.visibility = View.VISIBLE
        view.loops = 1
        view.setVideoItem(videoItem)
        view.startAnimation()
    }
}
