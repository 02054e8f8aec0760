/*
 * Watches the Glide load of the game center GIF in the live room. A successful load plays the GIF
 * once and posts the activity's game center runnable three seconds later; a failed load shows the
 * static game icon instead. Both callbacks return false, so Glide still applies the result to its
 * target itself.
 */
package com.example.other.liveroom

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ThreadUtils as HandlerUtils
import com.example.config.R

class GameCenterGifListener(private val activity: LiveRoomActivity) : RequestListener<GifDrawable> {

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return onGifReady(resource, model, target, dataSource, isFirstResource)
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>?,
        isFirstResource: Boolean
    ): Boolean {
        activity.binding?.gameCenterIv?.setImageResource(R.drawable.icon_live_game)
        return false
    }

    fun onGifReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        resource.setLoopCount(1)
        // The 3000 ms delay is counted from the moment the resource is ready, not from the end of
        // the single playback loop.
        HandlerUtils.postDelayed(activity.gameCenterRunnable, 3000)
        return false
    }
}
