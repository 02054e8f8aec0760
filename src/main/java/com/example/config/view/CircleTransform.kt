/*
 * Wraps Glide's circle crop as a transformation with no settings. Every instance is equal, hashes
 * the same and writes the same fixed ID into the disk cache key.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that crops the image to a circle (used for chat-row avatars).
 */
class CircleTransform(context: Context?) : BitmapTransformation() {

    /**
     * circleCrop returns a square whose side is the smaller of outWidth and outHeight, transparent
     * outside the circle.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is CircleTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "com.example.config.view.CircleTransform"
    }
}
