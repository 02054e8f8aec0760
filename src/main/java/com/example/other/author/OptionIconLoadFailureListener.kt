/*
 * Glide failure listener for the option icon, built from the string mic holds at construction. On
 * failure it flags isAvatarLoadFailed on the fragment and, when the presenter has a girl,
 * schedules loadOptionIcon after 100 ms. It then returns the base AuthorImageListener result.
 */
package com.example.other.author

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.AuthorImageListener
import com.example.config.ThreadUtils
import kotlin.jvm.internal.Ref

class OptionIconLoadFailureListener(
    mic: Ref.ObjectRef<String>,
    private val fragment: NewAuthorFragment,
    uid: Long?
):AuthorImageListener(uid, mic.element, null) {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        fragment.isAvatarLoadFailed = true
        if (fragment.presenter!!.girl != null) {
            ThreadUtils.runDelayed({
                fragment.loadOptionIcon()
            }, 100L)
        }
        return super.onLoadFailed(e, model, target, isFirstResource)
    }
}
