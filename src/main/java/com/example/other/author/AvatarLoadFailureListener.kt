/*
 * Handles a failed avatar load from Glide by flagging the fragment and scheduling loadOptionIcon,
 * then returns whatever the inherited AuthorImageListener handling returns.
 */
package com.example.other.author

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.AuthorImageListener
import com.example.config.ThreadUtils
import kotlin.jvm.internal.Ref

class AvatarLoadFailureListener(
    avator: Ref.ObjectRef<String>,
    private val fragment: NewAuthorFragment,
    id: Long?
): AuthorImageListener(id, avator.element, null) {

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        fragment.isAvatarLoadFailed = true
        // The presenter must be non-null here or the !! throws; without a girl no retry is
        // scheduled, and with one the reload runs after a 100 ms delay rather than inside this
        // failure callback.
        if (fragment.presenter!!.girl != null) {
            ThreadUtils.runDelayed({
                fragment.loadOptionIcon()
            }, 100L)
        }
        return super.onLoadFailed(e, model, target, isFirstResource)
    }

}
