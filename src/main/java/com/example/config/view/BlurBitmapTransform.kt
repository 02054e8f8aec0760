package com.example.config.view

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation for the blurred backgrounds of the call screen: a strong blur of a
 * down-scaled copy of the image.
 */
class BlurBitmapTransform(context: Context?) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        BlurTransform.blur(pool, toTransform, RADIUS, SAMPLING)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is BlurBitmapTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "com.example.config.view.BlurBitmapTransform"
        const val RADIUS = 25
        const val SAMPLING = 4
    }
}
