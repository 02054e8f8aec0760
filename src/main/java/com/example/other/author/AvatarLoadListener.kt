package com.example.other.author

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.AuthorImageListener
import com.example.config.ThreadUtils

/**
 * Avatar load of the old profile: when the avatar fails, the profile loads its option icon
 * instead, 100 ms later and only once a girl is loaded.
 */
class AvatarLoadListener(
    url: String?,
    private val fragment: AuthorFragment,
    id: Long?
) : AuthorImageListener(id, url ?: "", null) {

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (fragment.presenter.girl != null) {
            ThreadUtils.runDelayed({
                fragment.loadOptionIcon()
            }, 100L)
        }
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
