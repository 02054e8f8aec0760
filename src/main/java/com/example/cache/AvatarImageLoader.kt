package com.example.cache

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.example.config.AuthorImageListener
import com.example.config.DirsUtils
import com.example.config.model.AuthorCacheDao
import com.example.config.model.Girl
import com.example.config.model.util.GreenDaoManager
import java.io.File

/**
 * Loads authors' avatars. An author listed in the author cache has the avatar kept on the device as a
 * file (avatarPath); while that file exists it is shown instead of the remote url. A failed load of a
 * kept file drops the author from the cache (AuthorImageListener).
 */
class AvatarImageLoader private constructor() {

    /** This loader, as callers reach it through `instance.loader`. */
    val loader: AvatarImageLoader
        get() = this

    /** The file an author's avatar is kept in: PIC dir, named from the author id and the avatar url. */
    fun avatarPath(authorId: String?, url: String?): String =
        DirsUtils.getDirPath("PIC") + "avatar_" + authorId + "_" + Integer.toHexString((url ?: "").hashCode())

    /** What to load for an author's avatar: the kept file ("file:" uri) when there is one, else avatar. */
    fun getAvatarUrl(authorId: String?, avatar: String?): String {
        val url = avatar ?: ""
        if (authorId.isNullOrEmpty() || url.isEmpty()) return url
        val file = File(avatarPath(authorId, url))
        return if (file.isFile && isKept(authorId)) Uri.fromFile(file).toString() else url
    }

    fun buildAvatarUrl(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    fun getAuthorAvatar(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    fun resolveAvatar(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    fun avatarUrl(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    fun getCachedUrl(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    fun getCachedAvatar(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    fun cacheKey(authorId: String?, avatar: String?): String = getAvatarUrl(authorId, avatar)

    private fun isKept(authorId: String): Boolean =
        GreenDaoManager.getInstance().getmDaoSession().authorCacheDao.queryBuilder()
            .where(AuthorCacheDao.Properties.AuthorId.eq(authorId)).count() > 0

    /**
     * Loads the avatar of authorId into imageView: url, or the first avatar of avatarList when url is
     * empty, through getAvatarUrl. callback hears whether it loaded.
     */
    @JvmOverloads
    fun loadAvatar(
        url: String?,
        authorId: String?,
        avatarList: List<Girl.AvatarBean>?,
        imageView: ImageView,
        requestOptions: RequestOptions,
        transitionOptions: DrawableTransitionOptions,
        callback: AuthorImageListener.ImageLoadCallback? = null
    ) {
        request(url, authorId, avatarList, imageView, requestOptions, transitionOptions, callback, null)
    }

    /** As loadAvatar, with a Glide listener of the caller's as well. */
    fun loadAvatar(
        url: String?,
        authorId: String?,
        avatarList: List<Girl.AvatarBean>?,
        imageView: ImageView,
        requestOptions: RequestOptions,
        transitionOptions: DrawableTransitionOptions,
        listener: RequestListener<in Drawable>
    ) {
        request(url, authorId, avatarList, imageView, requestOptions, transitionOptions, null, listener)
    }

    fun loadAvatarWithCallback(
        url: String?,
        authorId: String?,
        avatarList: List<Girl.AvatarBean>?,
        imageView: ImageView,
        requestOptions: RequestOptions,
        transitionOptions: DrawableTransitionOptions,
        callback: AuthorImageListener.ImageLoadCallback?
    ) = loadAvatar(url, authorId, avatarList, imageView, requestOptions, transitionOptions, callback)

    fun load(
        url: String?,
        authorId: String?,
        avatarList: List<Girl.AvatarBean>?,
        imageView: ImageView,
        requestOptions: RequestOptions,
        transitionOptions: DrawableTransitionOptions
    ) = loadAvatar(url, authorId, avatarList, imageView, requestOptions, transitionOptions)

    @Suppress("UNCHECKED_CAST")
    private fun request(
        url: String?,
        authorId: String?,
        avatarList: List<Girl.AvatarBean>?,
        imageView: ImageView,
        requestOptions: RequestOptions,
        transitionOptions: DrawableTransitionOptions,
        callback: AuthorImageListener.ImageLoadCallback?,
        listener: RequestListener<in Drawable>?
    ) {
        val avatar = if (url.isNullOrEmpty()) avatarList?.firstOrNull { !it.url.isNullOrEmpty() }?.url else url
        val source = getAvatarUrl(authorId, avatar)
        var builder = Glide.with(imageView).load(source).apply(requestOptions).transition(transitionOptions)
            .listener(object : AuthorImageListener(authorId?.toLongOrNull(), source, callback) {})
        if (listener != null) {
            builder = builder.addListener(listener as RequestListener<Drawable>)
        }
        builder.into(imageView)
    }

    companion object {
        @JvmField
        val instance = AvatarImageLoader()

        /** The same loader, under the name some callers use. */
        val loader: AvatarImageLoader
            get() = instance

        @JvmStatic
        fun getInstance(): AvatarImageLoader = instance

        @JvmStatic
        fun get(): AvatarImageLoader = instance

        @JvmStatic
        fun instance(): AvatarImageLoader = instance
    }
}
