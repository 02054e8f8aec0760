/*
 * A Glide listener for an image in the call chat that never consumes the result, so Glide keeps
 * its own success and error handling. When a load fails, a url containing "akamai" is sent to
 * refreshPlayUrl for the current user, and a code-0 answer reloads the new url into the same view
 * with a cross-fade. Any other url gets the error image at once. Either way, the failure is logged
 * as a resource event with the chat item's id and the url.
 */
package com.example.other.play

import android.graphics.drawable.Drawable
import android.widget.ImageView
import api.ApiProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.model.ChatItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tracking.UserSession

/**
 * Load of an image sent in the call chat. A CDN ("akamai") link that fails is refreshed through
 * the server and loaded again; any other failure shows the error image. Every failure is
 * reported.
 */
class AvatarRequestListener(
    private val url: String?,
    private val view: ImageView,
    private val item: ChatItem,
    private val activity: PlayVideoNewActivity
) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide set the loaded drawable on the target.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // A null url takes the else branch and gets the error image.
        if (url?.contains("akamai") == true) {
            val disposable = ApiProvider.api.refreshPlayUrl(UserSession.udid, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0 && !activity.isDestroyed) {
                        // Loads with the application context after checking the activity is not
                        // destroyed; a non-zero code loads nothing further.
                        GlideUtils.with(ActivityStackManager.appContext)
                            .load(CachingGlideUrl(response.data))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.show_blur)
                            .error(R.drawable.error)
                            .into(view)
                    }
                }, {
                    // A failed refresh request falls back to the error image.
                    view.setImageResource(R.drawable.error)
                })
            // Tracked in the activity's disposable set when there is one; if compositeDisposable
            // is null, the request still runs untracked.
            activity.compositeDisposable?.add(disposable)
        } else {
            view.setImageResource(R.drawable.error)
        }
        // A null item id is logged as 0, and a null url as the text "null" through the string
        // template.
        ApiProvider.logEvent("resource", item.id ?: 0L, UserSession.udid, "$url", "")
        // Returning false also lets Glide apply its own error handling to the target.
        return false
    }
}
