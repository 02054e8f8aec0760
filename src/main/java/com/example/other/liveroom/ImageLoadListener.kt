/*
 * Handles failed Glide loads of a chat item image in the live room. When the URL contains
 * "akamai", it requests a refreshed play URL on an IO thread and reloads the view with it on the
 * main thread; otherwise, or when that request errors, the view shows the error drawable. Every
 * failure is also logged as a resource event with the item id and URL, and successful loads are
 * left to Glide.
 */
package com.example.other.liveroom

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.R
import tracking.UserSession
import com.example.config.model.ChatItem
import api.ApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImageLoadListener(
    private val url: String?,
    private val view: ImageView,
    private val item: ChatItem,
    private val activity: LiveRoomActivity
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        return onDrawableReady(resource, model, target, dataSource, isFirstResource)
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        if (url?.contains("akamai") == true) {
            val call = ApiProvider.api.refreshPlayUrl(UserSession.udid, url ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The fourth callback hands the subscription to the activity's composite disposable,
            // so it can be disposed with the activity's other subscriptions.
            call.subscribe(
                { response ->
                    try {
                        // Only response code 0 triggers a reload; any other code changes nothing
                        // here.
                        if (response.code == 0) {
                            val glideUrl = CachingGlideUrl(response.data)
                            // The reload uses the application context rather than the activity,
                            // shows a blur placeholder and the error drawable on failure; any
                            // exception while starting it is swallowed.
                            GlideUtils.with(AppContextProvider.appContext)
                                .load(glideUrl)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .placeholder(R.drawable.show_blur)
                                .error(R.drawable.error)
                                .into(view)
                        }
                    } catch (ignored: Throwable) {
                    }
                },
                {
                    try {
                        view.setImageResource(R.drawable.error)
                    } catch (ignored: Throwable) {
                    }
                },
                {},
                { activity.compositeDisposable?.add(it) }
            )
        } else {
            try {
                view.setImageResource(R.drawable.error)
            } catch (ignored: Throwable) {
            }
        }

        // Runs in both branches, right away rather than after the refresh answers; a null item id
        // is logged as 0.
        ApiProvider.logEvent("resource", item.id ?: 0L, UserSession.udid, "$url", "")
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false
    }

    fun onDrawableReady(
        drawable: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        source: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
