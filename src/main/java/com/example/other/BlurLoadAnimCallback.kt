/*
 * Shows the given view and starts the animator set whether the image load succeeds or fails. On
 * failure it also queues, after a delay of 100 through ThreadUtils, a Glide load of a fixed round
 * blurred drawable into the image view. That load is circle-cropped and uses both disk and memory
 * caching.
 */
package com.example.other

import android.animation.AnimatorSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.AuthorImageListener
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.view.CircleCropTransform

class BlurLoadAnimCallback(private val view: View, private val animatorSet: AnimatorSet, private val imageView: ImageView) : AuthorImageListener.ImageLoadCallback {

    override fun onSuccess() {
        AppContextProvider.showView(view);
        animatorSet.start()
    }

    override fun onFailure() {
        // The fallback load is queued before the view is shown and the animation starts, so the
        // blurred image lands after both have begun.
        ThreadUtils.runOnMainDelayed({
            loadBlurredImage(imageView)
        },100)
        AppContextProvider.showView(view)
        animatorSet.start()
    }

    /**
     * The drawable doubles as its own placeholder, so the view shows it even before Glide
     * finishes.
     */
    private fun loadBlurredImage(imageView: ImageView) {
        GlideUtils.with(AppContextProvider.getAppContext())
            .load(R.drawable.girl_blur_round)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .transform(CircleCropTransform(AppContextProvider.getAppContext()))
            .placeholder(R.drawable.girl_blur_round)
            .into(imageView);
    }
}
