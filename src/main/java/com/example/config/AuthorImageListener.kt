/*
 * A Glide listener for author images that forwards each load result to an optional callback. A
 * successful load logs the decoded size, calls onSuccess and returns false so Glide still delivers
 * the image to its target; subclasses can override handleResourceReady. A failed load calls
 * onFailure in every case. For a remote URL with a positive author id it also reports the error
 * through ApiProvider. For a local "file:" URL it deletes the author's cached row on a background
 * thread.
 */
package com.example.config

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import api.ApiProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.model.AuthorCacheDao
import com.example.config.model.util.GreenDaoManager
import tracking.UserSession

abstract class AuthorImageListener(
    private var authorId: Long?,
    private var imageUrl: String,
    private var callback: ImageLoadCallback?
) : RequestListener<Drawable> {

    companion object {
        private fun removeCachedAuthor(listener: AuthorImageListener) {
            val authorCacheDao =
                GreenDaoManager.getInstance().getmDaoSession().authorCacheDao
            // Matches rows by the author id as a string; only the first match is deleted.
            val queryBuilder = authorCacheDao?.queryBuilder()
                ?.where(AuthorCacheDao.Properties.AuthorId.eq(listener.authorId?.toString()))
                ?.build()
                ?.list()

            if (queryBuilder?.isNotEmpty() == true) {
                DebugLog.debug("url,delete", "${listener.authorId},${listener.imageUrl}")
                authorCacheDao.delete(queryBuilder.get(0))
            }
        }
    }

    open fun handleResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<*>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The drawable is turned into a bitmap only to read byteCount for the debug log.
        val bitmap = resource?.toBitmap()
        val bytes = bitmap?.byteCount
        DebugLog.debug("img:Size:", bytes.toString())
        callback?.onSuccess()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Local "file:" loads are never reported; ids of zero or less are skipped too.
        if (authorId != null && authorId!! > 0 && !imageUrl.startsWith("file:")) {
            DebugLog.debug("url,error", "$authorId,$imageUrl")
            ApiProvider.reportImageError(
                "author",
                "$authorId", UserSession.getUserId(), "$imageUrl", e?.localizedMessage ?: ""
            )
        }
        callback?.onFailure()
        // Any non-null id qualifies here, zero included, unlike the reporting check above.
        if (imageUrl.startsWith("file:") && authorId != null) {
            ThreadUtils.runInBackground {
                removeCachedAuthor(this)
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return handleResourceReady(resource, model, target, dataSource, isFirstResource)
    }

    interface ImageLoadCallback {
        fun onSuccess()
        fun onFailure()
    }

}
