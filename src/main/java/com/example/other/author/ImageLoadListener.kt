package com.example.other.author

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.AuthorImageListener
import com.example.config.ThreadUtils
import com.example.config.model.Girl

/**
 * Icon load of the old profile from the cache [key]: when it fails, the profile loads its
 * option icon instead, 100 ms later and only once a girl is loaded.
 */
class ImageLoadListener(
    key: String,
    private val avatarList: ArrayList<Girl.AvatarBean>?,
    private val fragment: AuthorFragment,
    id: Long?
) : AuthorImageListener(id, key, null) {

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (fragment.presenter.girl != null) {
            ThreadUtils.runDelayed({
                fragment.loadOptionIcon()
            }, 100L)
        }
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
